/*
 * One page of events, with a more-pages flag and an optional placeholder. Every parameter has a
 * default, so Gson uses the no-argument constructor and absent keys keep them.
 */
package ru.talneren.superdom.data.http.model.response.data

import ru.talneren.superdom.data.http.model.response.item.DataPlaceholder
import ru.talneren.superdom.data.http.model.response.item.EventItem

data class EventsData(
    val items: List<EventItem> = emptyList(),
    val hasNext: Boolean = false,
    val placeholder: DataPlaceholder? = null
)
