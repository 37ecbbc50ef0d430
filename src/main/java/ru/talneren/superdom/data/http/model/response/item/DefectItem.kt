/*
 * Nests Status and Button for a defect's status and its list of buttons; each @SerializedName key
 * matches the property's own name, so the JSON keys and the Kotlin names must change together.
 */
package ru.talneren.superdom.data.http.model.response.item

import com.google.gson.annotations.SerializedName

/** One defect as DefectsAdapter shows it: status, texts, photos and the action buttons. */
data class DefectItem(
    @SerializedName("status") val status: Status?,
    @SerializedName("categoryTitle") val categoryTitle: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("deadline") val deadline: String?,
    @SerializedName("images") val images: ArrayList<String>?,
    @SerializedName("buttons") val buttons: ArrayList<Button>?
) {
    /**
     * A status's color and title, both nullable strings.
     */
    data class Status(@SerializedName("color") val color: String?, @SerializedName("title") val title: String?)

    /**
     * A button's title and badge may be null; its action may not.
     */
    data class Button(@SerializedName("title") val title: String?, @SerializedName("badge") val badge: Int?,
                      @SerializedName("action") val action: String)
}
