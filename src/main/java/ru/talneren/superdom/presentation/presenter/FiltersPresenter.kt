/*
 * Loads the filters through PZFiltersInteractor, which answers through the listener methods here.
 * The loaded model is shared with the detail screen, whose toggles go into the subject the
 * interactor supplies. Each update reply brings a new query, count title and button state.
 * filterQuery follows the latest reply, while appliedQuery keeps the query last applied or loaded,
 * and back posts appliedQuery.
 */
package ru.talneren.superdom.presentation.presenter

import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import moxy.MvpPresenter
import org.greenrobot.eventbus.EventBus
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.domain.events.BusEvent
import ru.talneren.superdom.domain.events.BusEventType
import ru.talneren.superdom.domain.interactor.PZFiltersInteractor
import ru.talneren.superdom.domain.listener.PZFiltersListener
import ru.talneren.superdom.domain.model.public_zone.FilterModel
import ru.talneren.superdom.domain.model.public_zone.FilterTypeModel
import ru.talneren.superdom.domain.model.public_zone.filter.SelectFilterModel
import ru.talneren.superdom.domain.model.public_zone.filter.SelectValueModel
import ru.talneren.superdom.presentation.activity.boundary.FiltersView
import ru.talneren.superdom.presentation.screens.public_zone.PZScreens

/**
 * The offer filters. With a requestQuery they sit over an offers list: apply (back: the last applied)
 * posts its query in HIDE_FILTER_SHOW_OFFERS_RESULTS. Without one, apply opens the offers list.
 */
class FiltersPresenter(private val region: String?, private val typeQuery: String?, private val requestQuery: HashMap<String, Any>?) :
    MvpPresenter<FiltersView>(), PZFiltersListener {
    private val interactor = PZFiltersInteractor().also { it.setListener(this) }
    private val router = MyApplication.getAppComponent().router()
    private var model: FilterModel? = null
    /**
     * Null until the interactor supplies it in onUpdateFilter, so toggles made before then are
     * dropped.
     */
    private var updateFilterSubj: PublishSubject<Int>? = null
    private var filterQuery = ""
    private var appliedQuery = ""

    override fun onFirstViewAttach() = load()

    fun load() {
        viewState.showProgress()
        interactor.loadFilters(region, typeQuery, requestQuery)
    }

    fun openSelect(filter: SelectFilterModel) = router.navigateTo(PZScreens.DetailSelectFilters(filter))

    fun valueChanged(filterId: Int) = updateFilterSubj?.onNext(filterId)

    fun apply() {
        appliedQuery = filterQuery
        // With no requestQuery, it opens the offers list with the current query and the loaded
        // sorts; otherwise back posts the query just applied.
        if (requestQuery == null) router.navigateTo(PZScreens.OfferList(filterQuery, model?.sorts)) else back()
    }

    fun back(): Boolean {
        // Example: the user changes values and presses back without Apply. appliedQuery still
        // holds the earlier query, so the list keeps its old filters.
        if (requestQuery != null) EventBus.getDefault().post(BusEvent(BusEventType.HIDE_FILTER_SHOW_OFFERS_RESULTS).apply { addValue("project_filter_query", appliedQuery) })
        return requestQuery != null
    }

    override fun onLoadFiltersSuccess(filters: FilterModel) {
        model = filters
        filterQuery = filters.filterQuery.orEmpty()
        // A fresh load counts as applied, so back before any Apply posts the query the server
        // sent.
        appliedQuery = filterQuery
        viewState.showForm(filters.filterForm)
        viewState.setResult(filters.resultCountTitle, filters.buttonIsActive)
    }

    /** New counts for a filter's values; the choices stay. */
    override fun onLoadValueSourceSuccess(id: Int, values: ArrayList<SelectValueModel>) {
        // Returns silently when no model is loaded, the id is unknown, or the filter is not a
        // select filter.
        val filter = model?.filterForm?.filters?.find { it.id == id } as? SelectFilterModel ?: return
        // Example: counts a:5 and b:3 with a response holding only a:2 give a:2 and b:0.
        filter.values.forEach { value -> value.count = values.find { it.value == value.value }?.count ?: 0 }
    }

    override fun onLoadFilterTypeSuccess(filter: FilterTypeModel) {
        if (filter is SelectFilterModel) onLoadValueSourceSuccess(filter.id, filter.values)
    }

    override fun onUpdateFilter(updateFilterSubj: PublishSubject<Int>) {
        this.updateFilterSubj = updateFilterSubj
    }

    override fun onUpdateFilterSuccess(resultCountTitle: String, filterQuery: String, buttonIsActive: Boolean) {
        this.filterQuery = filterQuery
        // The form is redrawn so each row lists the values chosen on the detail screen.
        model?.let { viewState.showForm(it.filterForm) }
        viewState.setResult(resultCountTitle, buttonIsActive)
    }

    /**
     * Update errors only show a toast and keep the form, while load errors replace the form with
     * the error view.
     */
    override fun onUpdateError(title: String, message: String) = viewState.showMessage(title, message)

    override fun onLoadingError(title: String?, message: String?) = viewState.showError(title, message)
}
