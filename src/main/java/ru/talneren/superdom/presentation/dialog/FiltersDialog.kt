/*
 * Shows the given filter items as a single-choice list. The checked row is the first item marked
 * selected. A choice marks only that item as selected, closes the dialog, hands the whole list to
 * onFiltersSelected and then reports to onFiltersStateChanged whether the choice is not the first
 * item. Both callbacks are optional properties, and filterItems must be set before show.
 */
package ru.talneren.superdom.presentation.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import ru.talneren.superdom.data.http.model.response.item.ModalFilterItem

/** Chooses one filter item (SORT); reports the items and whether the choice is not the first (default). */
class FiltersDialog(private val context: Context) {
    enum class DialogType { SORT }

    var title: String? = null
    /**
     * SORT is the only type, and show does not read dialogType.
     */
    var dialogType = DialogType.SORT
    var onFiltersSelected: OnFiltersSelected? = null
    var onFiltersStateChanged: OnFiltersStateChanged? = null
    private var filterItems: List<ModalFilterItem> = emptyList()

    fun interface OnFiltersSelected {
        fun onSelected(filters: List<ModalFilterItem>)
    }

    fun interface OnFiltersStateChanged {
        fun onChanged(isActive: Boolean)
    }

    fun setFilterItems(filterItems: List<ModalFilterItem>?) {
        // null becomes an empty list, and show then lists no rows.
        this.filterItems = filterItems.orEmpty()
    }

    fun getFilters() = filterItems

    fun show() {
        // indexOfFirst gives -1 when no item is selected, and then no row is checked.
        AlertDialog.Builder(context).setTitle(title)
            .setSingleChoiceItems(filterItems.map { it.title }.toTypedArray(), filterItems.indexOfFirst { it.isSelected }) { dialog, which ->
                filterItems.forEachIndexed { i, item -> item.isSelected = i == which }
                dialog.dismiss()
                // Gets the same list objects, now with exactly one item selected.
                onFiltersSelected?.onSelected(filterItems)
                // Index 0 counts as the default. Choosing it reports false, and any later row
                // reports true, for example which = 2 gives true.
                onFiltersStateChanged?.onChanged(which > 0)
            }
            .show()
    }
}
