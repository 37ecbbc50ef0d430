/*
 * Owns the events adapter and gives it to the view once, on first attach; item clicks open the
 * details. loadData shows full progress and loads from row 0, while paginate continues from the
 * adapter's item count. Both go through load, which tracks the loading and hasNext flags. The
 * first page replaces the list, and later pages append to it.
 */
package ru.talneren.superdom.presentation.presenter

import moxy.MvpPresenter
import ru.talneren.superdom.data.api.apiRequest
import ru.talneren.superdom.data.http.model.response.data.EventsData
import ru.talneren.superdom.presentation.activity.boundary.EventsView
import ru.talneren.superdom.presentation.adapter.EventsAdapter

/** The public-zone events, a page (GET showcase/events?fromRow=) at a time. */
class EventsPresenter : MvpPresenter<EventsView>() {
    private val adapter = EventsAdapter { viewState.openDetails(it.id, it.entityName, it.title) }
    private var hasNext = false
    private var loading = false

    override fun onFirstViewAttach() {
        viewState.initRecyclerView(adapter)
    }

    fun loadData() {
        viewState.showProgress()
        load(0)
    }

    fun paginate() {
        // hasNext starts false, so paging waits for a first successful load; loading blocks
        // overlapping requests.
        if (loading || !hasNext) return
        viewState.showPaginationProgress()
        load(adapter.items.size)
    }

    private fun load(fromRow: Int) {
        loading = true
        apiRequest("GET", "showcase/events?fromRow=$fromRow", EventsData::class.java, { _, _ ->
            loading = false
            viewState.hidePaginationProgress()
            // A failed later page only hides its progress and leaves the list already shown.
            if (fromRow == 0) viewState.showError()
        }) { data ->
            loading = false
            hasNext = data.hasNext
            viewState.hidePaginationProgress()
            if (fromRow == 0) adapter.items.clear()
            adapter.items.addAll(data.items)
            adapter.notifyDataSetChanged()
            val placeholder = data.placeholder
            if (adapter.items.isEmpty()) viewState.showPlaceholder(placeholder?.emoji, placeholder?.title, placeholder?.description)
            else viewState.showContent()
        }
    }
}
