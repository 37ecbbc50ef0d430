/*
 * Gson models for the news feeds: a generic page of rows with an optional placeholder, the
 * service-feed row, the placeholder texts, the feed-type filter list and unviewed counts. Each
 * field is mapped by @SerializedName, so renaming a Kotlin property keeps the JSON key. The
 * parameters have no defaults, so absent keys come through as null even where the type says
 * otherwise.
 */
package ru.talneren.superdom.data.http.model.response.data

import com.google.gson.annotations.SerializedName

/** A page of a feed; placeholder: shown when it is empty. */
data class NewsFeedData<T>(
    @SerializedName("items") val items: ArrayList<T>,
    @SerializedName("placeholder") val placeholder: GeneralNewsPlaceholderData?
)

/** A row of a feed: GeneralNewsFeedItemData or ServiceNewsFeedItemData. */
abstract class NewsFeedItemData

/**
 * The service feed's row type; only previewImage is declared nullable, and date is a Long.
 */
data class ServiceNewsFeedItemData(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("preview") val preview: String,
    @SerializedName("date") val date: Long,
    @SerializedName("isViewed") val isViewed: Boolean,
    @SerializedName("previewImage") val previewImage: String?
) : NewsFeedItemData()

/**
 * Title and description filled into NewsFeedData's placeholder field.
 */
data class GeneralNewsPlaceholderData(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String
)

/**
 * The feed types offered as filters.
 */
data class GeneralNewsFiltersData(@SerializedName("newsFeedTypes") val newsFeedTypes: ArrayList<GeneralNewsFiltersTypeData>)

/**
 * One feed type: integer id and display title.
 */
data class GeneralNewsFiltersTypeData(@SerializedName("id") val id: Int, @SerializedName("title") val title: String)

/** Unviewed items per feed. */
data class BadgesData(@SerializedName("general") val general: Int?, @SerializedName("service") val service: Int?)
