package ru.talneren.superdom.data.http.model.response.item

/** How to read a meter: shown by the info icon of a group's row. */
data class MeteringInfoItem(val title: String?, val text: String?)
