/*
 * Holds the commands for a screen that chooses the customer's place among places and
 * registrations, with a single-pay card, a company card and a company choice. It extends BaseView
 * and redeclares showError with a one-execution strategy. openNewPlaceActivity and
 * showSelectCompany also run once, and every other method replays its last call on reattach.
 */
package ru.talneren.superdom.presentation.activity.boundary

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerPlaceData
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerRegistrationData
import ru.talneren.superdom.data.http.model.response.data.FilterData
import ru.talneren.superdom.data.http.model.response.data.RegistrationAndPlaceClass
import ru.talneren.superdom.data.http.model.response.data.SinglePayData
import ru.talneren.superdom.presentation.activity.boundary.base.BaseView
import ru.talneren.superdom.presentation.presenter.CompanyModel

@StateStrategyType(AddToEndSingleStrategy::class)
interface SelectPlaceView : BaseView {
    /**
     * Passes both lists together with the current building and place, so one replayed call
     * restores the whole state.
     */
    fun updateViewState(
        places: List<CurrentCustomerPlaceData>,
        registrations: List<CurrentCustomerRegistrationData>,
        currentBuilding: String,
        currentPlace: String
    )

    fun showNoPlaces()

    fun showPlaceError()

    fun showContent()

    fun setAdapterData(list: ArrayList<RegistrationAndPlaceClass>)

    /**
     * Takes only the position of the changed entry.
     */
    fun updatePlacesOrRegistrationsAdapter(position: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openNewPlaceActivity(registrations: List<CurrentCustomerRegistrationData>)

    fun showBottomSheet()

    fun setSinglePayTitle(title: String)

    fun setCompanyTitle(title: String)

    fun hideCompanyCard()

    fun initRecycler(list: ArrayList<FilterData>)

    fun updateButton(data: SinglePayData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSelectCompany(companies: ArrayList<CompanyModel>)

    /**
     * Overrides the interface-wide strategy, so an error is shown once and not replayed when the
     * view attaches again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    override fun showError(title: String?, message: String?)
}
