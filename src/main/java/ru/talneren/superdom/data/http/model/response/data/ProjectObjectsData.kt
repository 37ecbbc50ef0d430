package ru.talneren.superdom.data.http.model.response.data

import com.google.gson.annotations.SerializedName
import ru.talneren.superdom.data.http.model.response.item.DataPlaceholder
import ru.talneren.superdom.data.http.model.response.item.ProjectObjectItem

/** A page of offers (the favourites come as one page). */
data class ProjectObjectsData(
    @SerializedName("items") val items: List<ProjectObjectItem> = emptyList(),
    @SerializedName("hasNext") val hasNext: Boolean = false,
    @SerializedName("placeholder") val placeholder: DataPlaceholder? = null
)
