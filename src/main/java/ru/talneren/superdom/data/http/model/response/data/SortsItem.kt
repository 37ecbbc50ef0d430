package ru.talneren.superdom.data.http.model.response.data

import ru.talneren.superdom.data.http.model.response.item.ModalFilterItem

/** A sort order the filter form offers: the same shape as a sort dialog's item. */
typealias SortsItem = ModalFilterItem
