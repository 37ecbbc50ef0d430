/*
 * Four nullable strings describing one event, each null by default.
 */
package ru.talneren.superdom.data.http.model.response.item

data class EventItem(
    val id: String? = null,
    val entityName: String? = null,
    val title: String? = null,
    val date: String? = null
)
