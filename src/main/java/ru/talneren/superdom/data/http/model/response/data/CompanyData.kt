/*
 * A company entry of SinglePayData: id, title and active flag.
 */
package ru.talneren.superdom.data.http.model.response.data

data class CompanyData(
    val id: String,
    val title: String,
    val active: Boolean
)
