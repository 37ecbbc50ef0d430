/*
 * One selectable option: title and value default to empty, and isSelected (JSON key selected)
 * defaults to false and stays mutable.
 */
package ru.talneren.superdom.data.http.model.response.item

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ModalFilterItem(
    val title: String = "",
    val value: String = "",
    @SerializedName("selected") var isSelected: Boolean = false
) : Serializable
