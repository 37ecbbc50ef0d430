/*
 * Builds single-pay invoice requests for the user's current place and routes each answer to its
 * matching InvoicesListener callback. All three public loads share load, which reads the placeId
 * from the application user at call time and appends the caller's extra query. setListener must
 * run first: the listener is lateinit and must be an InvoicesListener, or the cast throws.
 */
package ru.talneren.superdom.domain.interactor

import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.data.api.apiRequest
import ru.talneren.superdom.data.http.model.response.data.SinglePayData
import ru.talneren.superdom.domain.interactor.boundary.InvoicesInteractor
import ru.talneren.superdom.domain.listener.InvoicesListener
import ru.talneren.superdom.domain.listener.base.BaseListener

/** GET invoices/singlepay for the user's current place, by company and filters. */
class InvoicesInteractorImpl : InvoicesInteractor {
    private lateinit var listener: InvoicesListener

    override fun setListener(listener: BaseListener) {
        this.listener = listener as InvoicesListener
    }

    override fun companyChanged(companyId: String) =
        load("&companyId=$companyId") { listener.onLoadCompanyChangedDataCompleteListener(it) }

    override fun loadWithFilters(companyId: String, filters: String) =
        load("&companyId=$companyId&filters=$filters") { listener.onLoadWithFiltersDataCompleteListener(it) }

    override fun loadPayFirst() = load("") { listener.onLoadPayFirstDataCompleteListener(it) }

    /**
     * An error without a message is reported with the connection-error string, and the title
     * passes through as given.
     */
    private fun load(query: String, onData: (SinglePayData) -> Unit) = apiRequest(
        "GET", "invoices/singlepay?placeId=" + MyApplication.getInstance().user.currentPlace + query, SinglePayData::class.java,
        { title, message -> listener.onLoadingError(title, message ?: MyApplication.getInstance().context.getString(R.string.connection_error)) },
        onSuccess = onData
    )
}
