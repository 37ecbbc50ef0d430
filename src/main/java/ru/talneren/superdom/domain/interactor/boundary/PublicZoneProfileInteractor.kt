/*
 * Declares profile operations that return Unit: loading the profile and customer places,
 * refreshing the unauthorized token, uploading an avatar file and updating the avatar.
 */
package ru.talneren.superdom.domain.interactor.boundary

import okhttp3.MultipartBody

import ru.talneren.superdom.data.http.model.request.item.RequestUpdateAvatarProfile
import ru.talneren.superdom.domain.interactor.base.BaseInteractorProtocol

interface PublicZoneProfileInteractor : BaseInteractorProtocol {

    fun loadProfile()

    fun updateCustomerAvatar(requestModel: RequestUpdateAvatarProfile)

    fun updateUnauthorizedToken()

    fun uploadAvatarPhoto(uploadUrl: String, file: MultipartBody.Part)

    fun getCurrentCustomerPlacesData()
}
