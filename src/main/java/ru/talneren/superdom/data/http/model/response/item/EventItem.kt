package ru.talneren.superdom.data.http.model.response.item

import com.google.gson.annotations.SerializedName

/** A public-zone event: a news item, promotion or notification, read at GET entityName/id. */
data class EventItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("entityName") val entityName: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("date") val date: String? = null
)
