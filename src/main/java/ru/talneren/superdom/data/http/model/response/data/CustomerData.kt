/*
 * Customer profile as the backend returns it, mapped field by field through @SerializedName.
 * Nullable fields cover keys that may be absent. The two Booleans are primitives, and Gson
 * bypasses the Kotlin constructor here, so a missing key leaves false instead of failing.
 */
package ru.talneren.superdom.data.http.model.response.data

import com.google.gson.annotations.SerializedName

data class CustomerData(
    @SerializedName("name") val name: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("dateCreated") val dateCreated: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("inviteLink") val inviteLink: String?,
    @SerializedName("paymentDay") val paymentDay: Int?,
    @SerializedName("canEditPaymentDay") val canEditPaymentDay: Boolean,
    @SerializedName("canRemove") val canRemove: Boolean
)
