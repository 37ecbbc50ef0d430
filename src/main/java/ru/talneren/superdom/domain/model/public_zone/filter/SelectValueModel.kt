/*
 * One choosable filter value; the JSON key "selected" maps to isSelected.
 */
package ru.talneren.superdom.domain.model.public_zone.filter

import com.google.gson.annotations.SerializedName

data class SelectValueModel(
    val value: String = "",
    val title: String = "",
    var count: Int = 0,
    @SerializedName("selected") var isSelected: Boolean = false
)
