/*
 * Carries one general news feed entry as Gson fills it from JSON, one property per SerializedName
 * key, and hands it on as a NewsFeedItemData subtype.
 */
package ru.talneren.superdom.data.http.model.response.data

import com.google.gson.annotations.SerializedName

data class GeneralNewsFeedItemData (
    @SerializedName("newsFeedTypeName") val newsFeedTypeName: String,
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("preview") val preview: String,
    @SerializedName("date") val date: Long,
    @SerializedName("isViewed") val isViewed: Boolean,
    @SerializedName("isFinished") val isFinished: Boolean,
    @SerializedName("image") val image: String,
    @SerializedName("newsFeedTypeTitle") val newsFeedTypeTitle: String
) : NewsFeedItemData()
