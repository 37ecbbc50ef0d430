/*
 * Holds a filter form with an optional count title, query and sorts, and query and sorts default
 * to null.
 */
package ru.talneren.superdom.domain.model.public_zone

import java.util.ArrayList

import ru.talneren.superdom.data.http.model.response.item.ModalFilterItem

data class FilterModel(val filterForm: FilterForm, val resultCountTitle: String?, val buttonIsActive: Boolean, val filterQuery: String? = null, val sorts: ArrayList<ModalFilterItem>? = null) {


}
