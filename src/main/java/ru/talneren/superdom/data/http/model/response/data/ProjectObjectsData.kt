/*
 * One page of project objects, with a more-pages flag, placeholder, sort options and filter
 * buttons. Every parameter has a default, so Kotlin adds a no-argument constructor that Gson uses:
 * missing keys keep those defaults, but an explicit JSON null still overrides them.
 */
package ru.talneren.superdom.data.http.model.response.data

import ru.talneren.superdom.data.http.items.FiltersButtonItem
import ru.talneren.superdom.data.http.model.response.item.DataPlaceholder
import ru.talneren.superdom.data.http.model.response.item.ModalFilterItem
import ru.talneren.superdom.data.http.model.response.item.ProjectObjectItem

data class ProjectObjectsData(
    val items: List<ProjectObjectItem> = emptyList(),
    val hasNext: Boolean = false,
    val placeholder: DataPlaceholder? = null,
    val sorts: List<ModalFilterItem> = emptyList(),
    val filters: List<FiltersButtonItem> = emptyList()
)
