/*
 * Holds the commands for an events list: loading, content, error and placeholder states, the
 * recycler's adapter and the pagination spinner. The last call of each is replayed on reattach.
 * openDetails runs once, so a replay does not open the details again.
 */
package ru.talneren.superdom.presentation.activity.boundary

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution
import ru.talneren.superdom.presentation.adapter.EventsAdapter

@StateStrategyType(AddToEndSingleStrategy::class)
interface EventsView : MvpView {
    fun showProgress()
    fun showContent()
    fun showError()
    fun showPlaceholder(emoji: String?, title: String?, description: String?)
    fun initRecyclerView(adapter: EventsAdapter)
    @OneExecution
    fun openDetails(newsId: String?, entityName: String?, title: String?)
    fun showPaginationProgress()
    fun hidePaginationProgress()
}
