/*
 * Loads the public-zone offer filter form and asks again for the offer count whenever a filter
 * changes. loadFilters stores the base query and the form, then hands the listener the subject.
 * Any Int pushed into that subject triggers update, which rebuilds the query from the base parts
 * plus the selected values of each filter. Form and base query are shared state, so update always
 * works from whatever loadFilters last stored.
 */
package ru.talneren.superdom.domain.interactor

import io.reactivex.subjects.PublishSubject
import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.data.api.apiRequest
import ru.talneren.superdom.data.http.model.response.data.NewPZFilterData
import ru.talneren.superdom.domain.interactor.base.BaseInteractorProtocol
import ru.talneren.superdom.domain.listener.PZFiltersListener
import ru.talneren.superdom.domain.listener.base.BaseListener
import ru.talneren.superdom.domain.model.public_zone.FilterForm
import ru.talneren.superdom.domain.model.public_zone.FilterModel
import ru.talneren.superdom.domain.model.public_zone.filter.SelectFilterModel

/** The offer filter form (GET showcase/filters?query); a filter id put in its subject recounts the offers. */
class PZFiltersInteractor : BaseInteractorProtocol {
    private lateinit var listener: PZFiltersListener
    private val updateFilterSubj = PublishSubject.create<Int>()
    private var baseQuery = listOf<String>()
    private var form = FilterForm(emptyList())

    init {
        // The pushed id is ignored; each push recounts from the whole form.
        updateFilterSubj.subscribe { update() }
    }

    override fun setListener(listener: BaseListener) {
        this.listener = listener as PZFiltersListener
    }

    /** region, typeQuery and requestQuery narrow the offers counted. */
    fun loadFilters(region: String?, typeQuery: String?, requestQuery: Map<String, Any>?) {
        // For region "msk", a null typeQuery and rooms=2 in requestQuery, the base is [region=msk,
        // rooms=2], sent as showcase/filters?region=msk&rooms=2.
        baseQuery = listOfNotNull(region?.let { "region=$it" }, typeQuery?.let { "type=$it" }) + requestQuery.orEmpty().map { "${it.key}=${it.value}" }
        apiRequest("GET", "showcase/filters?" + baseQuery.joinToString("&"), NewPZFilterData::class.java, listener::onLoadingError) { data ->
            form = FilterForm(data.form?.filters.orEmpty())
            listener.onLoadFiltersSuccess(FilterModel(form, data.resultsCountTitle, data.resultsCount > 0, data.resultsQueryString, ArrayList(data.sorts.orEmpty())))
            listener.onUpdateFilter(updateFilterSubj)
        }
    }

    private fun update() {
        // Every form entry is treated as a SelectFilterModel, and filters with nothing chosen are
        // dropped so no empty parts are joined.
        val query = baseQuery + form.filters.map { (it as SelectFilterModel).query() }.filter { it.isNotEmpty() }
        apiRequest("GET", "showcase/filters?" + query.joinToString("&"), NewPZFilterData::class.java, { title, message ->
            listener.onUpdateError(title.orEmpty(), message ?: MyApplication.getInstance().context.getString(R.string.connection_error))
        }) { data ->
            data.form?.filters?.forEach { listener.onLoadFilterTypeSuccess(it) }
            listener.onUpdateFilterSuccess(data.resultsCountTitle.orEmpty(), data.resultsQueryString.orEmpty(), data.resultsCount > 0)
        }
    }
}
