package ru.talneren.superdom.data.http.model.response.item

import com.google.gson.annotations.SerializedName

/** An offer: a flat or other premises of a building project, price in roubles. */
data class ProjectObjectItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("buildingProjectId") val buildingProjectId: Int = 0,
    @SerializedName("projectTitle") val projectTitle: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("price") val price: Long = 0,
    @SerializedName("description") val description: String? = null,
    @SerializedName("isFavorite") val isFavorite: Boolean = false
)
