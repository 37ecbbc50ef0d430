/*
 * A filter option of SinglePayData: id, title and active flag.
 */
package ru.talneren.superdom.data.http.model.response.data

data class FilterData(
    val id: String,
    val title: String,
    val active: Boolean
)
