/*
 * A registration row from user/registrations: id, address and status text.
 */
package ru.talneren.superdom.data.http.model.response.data

data class CurrentCustomerRegistrationData(
    val id: String,
    val address: String,
    val status: String
) : RegistrationAndPlaceClass
