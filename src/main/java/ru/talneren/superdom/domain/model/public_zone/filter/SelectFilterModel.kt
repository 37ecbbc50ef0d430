package ru.talneren.superdom.domain.model.public_zone.filter

import java.util.ArrayList
import ru.talneren.superdom.domain.model.public_zone.FilterTypeModel

/** A filter choosing any of its values; name is the query key the chosen values go under. */
data class SelectFilterModel(
    override val id: Int = 0,
    override val title: String = "",
    val name: String = "",
    val values: ArrayList<SelectValueModel> = ArrayList()
) : FilterTypeModel {
    /** The chosen values as a query part, "" when none. */
    fun query() = values.filter { it.isSelected }.joinToString(",") { it.value }.let { if (it.isEmpty()) "" else "$name=$it" }
}
