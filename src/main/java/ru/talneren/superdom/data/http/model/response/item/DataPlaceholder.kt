package ru.talneren.superdom.data.http.model.response.item

import com.google.gson.annotations.SerializedName

/** What an empty list shows, as the server words it. */
data class DataPlaceholder(
    @SerializedName("emoji") val emoji: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null
)
