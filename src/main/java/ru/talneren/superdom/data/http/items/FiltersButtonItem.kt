/*
 * A filter button: its label and query, both defaulting to empty.
 */
package ru.talneren.superdom.data.http.items

data class FiltersButtonItem(
    val title: String = "",
    val query: String = ""
)
