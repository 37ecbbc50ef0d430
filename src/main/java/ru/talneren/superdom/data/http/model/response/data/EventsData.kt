package ru.talneren.superdom.data.http.model.response.data

import com.google.gson.annotations.SerializedName
import ru.talneren.superdom.data.http.model.response.item.DataPlaceholder
import ru.talneren.superdom.data.http.model.response.item.EventItem

/** A page of public-zone events. */
data class EventsData(
    @SerializedName("items") val items: List<EventItem> = emptyList(),
    @SerializedName("hasNext") val hasNext: Boolean = false,
    @SerializedName("placeholder") val placeholder: DataPlaceholder? = null
)
