package ru.talneren.superdom.domain.interactor.boundary

import ru.talneren.superdom.domain.interactor.base.BaseInteractorProtocol

/** The single pay sheet of the current place. */
interface InvoicesInteractor : BaseInteractorProtocol {

    fun companyChanged(companyId: String)

    /** filters: ids joined by commas, "-1" for none. */
    fun loadWithFilters(companyId: String, filters: String)

    fun loadPayFirst()
}
