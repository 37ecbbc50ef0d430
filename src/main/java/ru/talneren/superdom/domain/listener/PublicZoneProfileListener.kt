/*
 * Declares success callbacks for profile work: the loaded profile, customer places, an avatar
 * update, a new unauthorized token string and an uploaded file's path.
 */
package ru.talneren.superdom.domain.listener

import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerPlacesData
import ru.talneren.superdom.data.http.model.response.data.ProfileData
import ru.talneren.superdom.domain.listener.base.BaseListener

interface PublicZoneProfileListener : BaseListener {

    fun onProfileLoadSuccess(result: ProfileData)

    fun onUpdateFileSuccess()

    fun onCurrentCustomerPlacesData(currentCustomerData: CurrentCustomerPlacesData)

    fun onUpdateUnauthTokenSuccess(token: String)

    fun onUploadFileSuccess(path: String)
}
