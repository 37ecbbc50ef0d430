/*
 * User profile fields as the backend sends them; each is nullable, so absent keys leave null.
 */
package ru.talneren.superdom.data.http.model.response.data

import com.google.gson.annotations.SerializedName

data class ProfileData(
    @SerializedName("name") val name: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("birthDate") val birthDate: String?,
    @SerializedName("avatar") val avatar: String?
)
