/*
 * Performs the profile backend calls and reports each result to a PublicZoneProfileListener. Every
 * method goes through call, which wraps the top-level profileApiCall with the listener's
 * onLoadingError. The answer arrives as a raw JsonElement that each method reads itself, either
 * through Gson or through direct field access. Changing the avatar takes two steps driven by the
 * listener: uploadAvatarPhoto yields a stored path, which the caller then sends through
 * updateCustomerAvatar.
 */
package ru.talneren.superdom.domain.interactor

import com.google.gson.Gson
import com.google.gson.JsonElement
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.data.api.apiRequest
import ru.talneren.superdom.data.api.jsonBody
import ru.talneren.superdom.data.http.model.request.item.RequestUpdateAvatarProfile
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerPlacesData
import ru.talneren.superdom.data.http.model.response.data.ProfileData
import ru.talneren.superdom.domain.interactor.boundary.PublicZoneProfileInteractor
import ru.talneren.superdom.domain.listener.PublicZoneProfileListener
import ru.talneren.superdom.domain.listener.base.BaseListener

/** One backend call; the connection error stands for the message when nothing usable came back. */
fun profileApiCall(method: String, path: String, body: RequestBody?, onError: (String?, String?) -> Unit, onData: (JsonElement) -> Unit) =
    apiRequest(method, path, JsonElement::class.java, { title, messages ->
        onError(title, messages ?: MyApplication.getInstance().context.getString(R.string.connection_error))
    }, body, onData)

class PublicZoneProfileInteractorImpl : PublicZoneProfileInteractor {
    private lateinit var listener: PublicZoneProfileListener
    private val gson = Gson()

    override fun setListener(listener: BaseListener) {
        this.listener = listener as PublicZoneProfileListener
    }

    // body defaults to null, so the GET calls send no body.
    private fun call(method: String, path: String, body: RequestBody? = null, onData: (JsonElement) -> Unit) =
        profileApiCall(method, path, body, listener::onLoadingError, onData)

    override fun loadProfile() = call("GET", "profile") {
        listener.onProfileLoadSuccess(gson.fromJson(it, ProfileData::class.java))
    }

    override fun updateCustomerAvatar(requestModel: RequestUpdateAvatarProfile) =
        call("PUT", "profile/avatar", jsonBody(gson.toJson(requestModel))) { listener.onUpdateFileSuccess() }

    override fun updateUnauthorizedToken() = call("GET", "showcase/bootstrap") {
        // The token is saved on the application user before the listener is told, so the user
        // already holds it inside the callback.
        val token = it.asJsonObject.get("unauthorizedToken").asString
        MyApplication.getInstance().user.unauthorizedToken = token
        listener.onUpdateUnauthTokenSuccess(token)
    }

    override fun uploadAvatarPhoto(uploadUrl: String, file: MultipartBody.Part) =
        call("POST", uploadUrl, MultipartBody.Builder().setType(MultipartBody.FORM).addPart(file).build()) {
            listener.onUploadFileSuccess(it.asJsonObject.get("path").asString)
        }

    override fun getCurrentCustomerPlacesData() = call("GET", "profile/places") {
        listener.onCurrentCustomerPlacesData(gson.fromJson(it, CurrentCustomerPlacesData::class.java))
    }
}
