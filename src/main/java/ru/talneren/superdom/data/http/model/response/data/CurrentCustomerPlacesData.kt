/*
 * The current place id plus the ids of the customer's places; either may be null.
 */
package ru.talneren.superdom.data.http.model.response.data

import com.google.gson.annotations.SerializedName

data class CurrentCustomerPlacesData(
    @SerializedName("currentPlace") val currentPlace: String?,
    @SerializedName("places") val places: List<String>?
)
