package ru.talneren.superdom.data.http.model.request.item

import com.google.gson.annotations.SerializedName

/** The path an avatar upload returned, set as the profile's avatar. */
data class RequestUpdateAvatarProfile(@SerializedName("path") val path: String)
