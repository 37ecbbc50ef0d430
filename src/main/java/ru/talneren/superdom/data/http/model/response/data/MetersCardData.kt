/*
 * Describes one meters card that Gson parses from JSON; only subtitleIcon is nullable, and it
 * defaults to null.
 */
package ru.talneren.superdom.data.http.model.response.data

import com.google.gson.annotations.SerializedName

data class MetersCardData(
    @SerializedName("image") val image: String,
    @SerializedName("subtitleIcon") val subtitleIcon: String? = null,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("isActive") val isActive: Boolean
)
