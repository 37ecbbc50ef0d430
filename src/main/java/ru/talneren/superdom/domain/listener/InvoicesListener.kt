/*
 * Receives single-pay data, with one callback for each kind of InvoicesInteractorImpl load, plus
 * the inherited loading-error callback.
 */
package ru.talneren.superdom.domain.listener

import ru.talneren.superdom.data.http.model.response.data.SinglePayData
import ru.talneren.superdom.domain.listener.base.BaseListener

abstract class InvoicesListener : BaseListener {

    abstract fun onLoadCompanyChangedDataCompleteListener(data: SinglePayData)

    abstract fun onLoadWithFiltersDataCompleteListener(data: SinglePayData)

    abstract fun onLoadPayFirstDataCompleteListener(data: SinglePayData)
}
