/*
 * A customer's place, one row of the user/places list.
 */
package ru.talneren.superdom.data.http.model.response.data

data class CurrentCustomerPlaceData(
    val placeId: String,
    val buildingId: String,
    val address: String,
    val buildingTitle: String
) : RegistrationAndPlaceClass {
    @Transient
    var progress: Boolean = false
}
