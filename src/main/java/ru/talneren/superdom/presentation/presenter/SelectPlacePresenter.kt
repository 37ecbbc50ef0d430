/*
 * Runs a place-selection screen and a single-pay bottom sheet through a Moxy view state. Places
 * and registrations come from `User` and are cached so that search and progress updates can run
 * without reloading. Interactor results reach the listener registered in `init`. When a result is
 * enabled, it fills the company list, the filters, the title and the button. `selectedFilters` and
 * `currentCompanyId` persist between calls: server data resets them, the view toggles them, and
 * `loadWithFilters` sends them.
 */
package ru.talneren.superdom.presentation.presenter

import java.util.Locale

import javax.inject.Inject

import moxy.InjectViewState

import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.data.db.User
import ru.talneren.superdom.data.http.model.response.data.CompanyData
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerPlaceData
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerRegistrationData
import ru.talneren.superdom.data.http.model.response.data.FilterData
import ru.talneren.superdom.data.http.model.response.data.RegistrationAndPlaceClass
import ru.talneren.superdom.data.http.model.response.data.SinglePayData
import ru.talneren.superdom.domain.interactor.boundary.InvoicesInteractor
import ru.talneren.superdom.domain.listener.InvoicesListener
import ru.talneren.superdom.presentation.activity.boundary.SelectPlaceView
import ru.talneren.superdom.presentation.presenter.base.BasePresenter

@InjectViewState
class SelectPlacePresenter : BasePresenter<SelectPlaceView>() {
    /**
     * This is `lateinit` and set by the `inject` call in `init`, so it must not be read before
     * that call.
     */
    @Inject
    lateinit var interactor: InvoicesInteractor
    private var user: User = User()
    /**
     * This is replaced on every load and never null, so `updateSearch` and `notifyItemChanged` can
     * iterate or index it directly.
     */
    private var usersPlaces: List<CurrentCustomerPlaceData> = emptyList()
    private var usersRegistrations: List<CurrentCustomerRegistrationData> = emptyList()

    /**
     * This is filled only when the server returns more than one company, and it is what
     * `showSelectCompany` shows.
     */
    private var companyModels: ArrayList<CompanyModel> = arrayListOf()
    /**
     * This stays empty until an active company is seen or `companyChanged` is called, and it is
     * passed to `loadWithFilters` exactly as stored.
     */
    private var currentCompanyId: String = ""
    private val selectedFilters = ArrayList<String>()

    /**
     * Each of these is built once in `init`, so every `loadUserPlaces` call receives the same
     * instance.
     */
    private lateinit var showNoPlaces: Runnable
    private lateinit var showPlaceError: Runnable

    override fun loadData(withProgress: Boolean) {

    }

    init {
        // Injection must come before `setListener`, because `interactor` is `lateinit` and has no
        // value until then.
        MyApplication.getAppComponent().inject(this)
        interactor.setListener(object : InvoicesListener() {
            // A company change rebuilds the sheet without opening it again, and a result with
            // `enabled` false is ignored.
            override fun onLoadCompanyChangedDataCompleteListener(data: SinglePayData) {
                if (data.enabled) initSinglePay(data, false)
            }

            // A filter reload refreshes only the button; companies and filters stay as the user
            // left them.
            override fun onLoadWithFiltersDataCompleteListener(data: SinglePayData) {
                if (data.enabled) viewState.updateButton(data)
            }

            override fun onLoadPayFirstDataCompleteListener(data: SinglePayData) {
                if (data.enabled) initSinglePay(data, true)
            }

            // `showContent` runs first so that any loading state is cleared before the error
            // appears.
            override fun onLoadingError(title: String?, message: String?) {
                viewState.showContent()
                showError(title, message)
            }
        })
        showNoPlaces = Runnable { viewState.showNoPlaces() }
        showPlaceError = Runnable { viewState.showPlaceError() }
    }

    /**
     * The plain error case shows the place error and the error-with-registration case shows the
     * no-places state; each null action means that case triggers no view update from here.
     */
    fun loadPlaceAndRegistrationData() {
        user.loadUserPlaces(
            noPlacesAction = null,
            noPlacesWithRegistrationAction = null,
            errorAction = showPlaceError,
            errorWithRegistrationAction = showNoPlaces,
            updateUIAction = null
        ) { places, registrations ->
            savePlaceAndRegistrationData(places, registrations)
        }
    }

    private fun savePlaceAndRegistrationData(
        places: List<CurrentCustomerPlaceData>?,
        registrations: List<CurrentCustomerRegistrationData>?
    ) {
        // A null list from `User` becomes empty, so the view always receives non-null lists.
        usersPlaces = places ?: listOf()
        usersRegistrations = registrations ?: listOf()
        viewState.updateViewState(
            usersPlaces,
            usersRegistrations,
            user.currentBuilding,
            user.currentPlace
        )
    }

    fun openNewPlaceActivity() {
        viewState.openNewPlaceActivity(usersRegistrations)
    }

    /**
     * The match is a case-insensitive substring test on address or building title, and
     * registrations are never included. For example, "len" matches the address "ul. Lenina 5", and
     * an empty query matches every place.
     */
    fun updateSearch(search: String) {
        val list = ArrayList<RegistrationAndPlaceClass>()
        for (data in usersPlaces) {
            if (
                data.address.lowercase(Locale.getDefault()).contains(search.lowercase(Locale.getDefault())) ||
                data.buildingTitle.lowercase(Locale.getDefault()).contains(search.lowercase(Locale.getDefault()))
            ) list.add(data)
        }
        viewState.setAdapterData(list)
    }


    /**
     * `load` is true only for the pay-first path, which is the only caller that opens the bottom
     * sheet.
     */
    private fun initSinglePay(data: SinglePayData, load: Boolean) {
        if (load) viewState.showBottomSheet()
        initCompanies(data.company)
        initFilters(data.filters)
        viewState.setSinglePayTitle(data.title)
        viewState.updateButton(data)
    }

    /**
     * With zero or one company, the card is hidden, `companyModels` stays empty and
     * `currentCompanyId` is left unchanged. With several companies, the last active one sets the
     * id and the title.
     */
    private fun initCompanies(companies: ArrayList<CompanyData>) {
        companyModels.clear()
        if (companies.size > 1) {
            for (data in companies) {
                if (data.active) {
                    currentCompanyId = data.id
                    viewState.setCompanyTitle(data.title)
                }
                companyModels.add(CompanyModel(data.id, data.title))
            }
        } else viewState.hideCompanyCard()
    }

    /**
     * Every filter goes to the recycler, but only the ids of active ones start out selected, which
     * replaces any earlier selection.
     */
    private fun initFilters(filters: ArrayList<FilterData>) {
        selectedFilters.clear()
        val list = ArrayList<FilterData>()
        for (data in filters) {
            list.add(data)
            if (data.active) selectedFilters.add(data.id)
        }
        viewState.initRecycler(list)
    }

    fun companyChanged(companyId: String) {
        currentCompanyId = companyId
        interactor.companyChanged(currentCompanyId)
    }

    fun loadWithFilters() {
        interactor.loadWithFilters(currentCompanyId, getFilters())
    }

    fun loadPayFirst() {
        interactor.loadPayFirst()
    }

    /**
     * The selected ids are joined with commas in insertion order, so ["3","7"] gives "3,7". An
     * empty selection is sent as "-1".
     */
    private fun getFilters(): String {
        var filters = ""
        for (d in selectedFilters) {
            filters = when {
                filters.isEmpty() -> d
                else -> "$filters,$d"
            }
        }
        if (filters.isEmpty()) filters = "-1"
        return filters
    }

    /**
     * Activating an id adds it only once, and deactivating an id that is not present changes
     * nothing.
     */
    fun workWithFilters(active: Boolean, id: String) {
        if (active) {
            if (!selectedFilters.contains(id))
                selectedFilters.add(id)
        } else {
            selectedFilters.remove(id)
        }
    }

    fun showSelectCompany() {
        viewState.showSelectCompany(companyModels)
    }

    /**
     * This only updates the user fields; it triggers no reload or view update.
     */
    fun setCurrentPlaceAndBuildingData(placeId: String, buildingId: String) {
        user.currentPlace = placeId
        user.currentBuilding = buildingId
    }

    /**
     * Only emptiness is checked, so `position` must still be a valid index into `usersPlaces`, or
     * the call throws.
     */
    fun notifyItemChanged(position: Int, progress: Boolean) {
        if (usersPlaces.isNotEmpty()) {
            usersPlaces[position].progress = progress
            viewState.updatePlacesOrRegistrationsAdapter(position)
        }
    }
}
