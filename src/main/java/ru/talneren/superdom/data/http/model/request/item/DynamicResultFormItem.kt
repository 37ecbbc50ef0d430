package ru.talneren.superdom.data.http.model.request.item

/** One signal's value as a form sends it. */
data class DynamicResultFormItem(val id: Int, val value: String?)
