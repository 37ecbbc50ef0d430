/*
 * Holds the filter list of the public-zone offer form.
 */
package ru.talneren.superdom.domain.model.public_zone

data class FilterForm(val filters: List<FilterTypeModel>)
