/*
 * A form's filter definitions; null when the response has none.
 */
package ru.talneren.superdom.data.http.model.response.data

import ru.talneren.superdom.domain.model.public_zone.filter.SelectFilterModel

data class Form(val filters: List<SelectFilterModel>? = null)
