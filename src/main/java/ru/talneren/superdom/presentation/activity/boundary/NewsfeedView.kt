/*
 * Holds the commands for a news feed with a general tab and a service tab, filter types for the
 * general feed, a placeholder, badges and load states. Every other method replays its last call
 * when the view attaches again. The two feed updates run once instead.
 */
package ru.talneren.superdom.presentation.activity.boundary

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talneren.superdom.data.http.model.response.data.*

@StateStrategyType(AddToEndSingleStrategy::class)
interface NewsfeedView : MvpView {
    fun enableGeneralTab()
    fun enableServiceTab()
    fun updateFilters(newsFeedTypes: ArrayList<GeneralNewsFiltersTypeData>)
    fun showPlaceholderText(placeholder: GeneralNewsPlaceholderData)
    fun hidePlaceholderText()

    /** The adapters outlive the view: not replayed. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateGeneralNewsFeed(generalNewsFeedItemData: ArrayList<GeneralNewsFeedItemData>, resetData: Boolean)

    // Like the general feed update, this runs once and is not replayed.
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateServiceNewsFeed(serviceNewsFeedItemData: ArrayList<ServiceNewsFeedItemData>, resetData: Boolean)

    // Both badge counts may be null, one for each tab.
    fun updateBadge(generalBadge: Int?, serviceBadge: Int?)
    fun showProgress()
    fun showContent()
    fun showError()
    fun setErrorMessage(title: String, message: String)
}
