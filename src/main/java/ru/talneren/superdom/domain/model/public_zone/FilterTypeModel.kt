/*
 * Common id and title of every public-zone filter kind.
 */
package ru.talneren.superdom.domain.model.public_zone

interface FilterTypeModel {
    val id: Int
    val title: String
}
