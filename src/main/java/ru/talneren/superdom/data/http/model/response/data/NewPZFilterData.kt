/*
 * Holds a filter result that Gson parses from JSON: a results count with its title and query
 * string, an optional form and a sort list, each with a default.
 */
package ru.talneren.superdom.data.http.model.response.data

import com.google.gson.annotations.SerializedName

data class NewPZFilterData(
    @SerializedName("resultsCountTitle") val resultsCountTitle: String? = null,
    @SerializedName("resultsQueryString") val resultsQueryString: String? = null,
    @SerializedName("resultsCount") val resultsCount: Int = 0,
    @SerializedName("form") val form: Form? = null,
    @SerializedName("sorts") val sorts: List<SortsItem>? = null
)
