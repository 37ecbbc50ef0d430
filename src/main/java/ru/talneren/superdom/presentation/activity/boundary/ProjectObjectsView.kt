/*
 * Holds the commands for a list of offers with filter and sort buttons, a placeholder, tags and
 * paged loading. The visibility methods take View constants as an Int. All of them except
 * openDetails replay their last call on reattach. openDetails runs once, so a replay does not open
 * the details again.
 */
package ru.talneren.superdom.presentation.activity.boundary

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution
import ru.talneren.superdom.data.http.items.FiltersButtonItem
import ru.talneren.superdom.data.http.model.response.item.ModalFilterItem
import ru.talneren.superdom.presentation.adapter.ProjectObjectsAdapter

@StateStrategyType(AddToEndSingleStrategy::class)
interface ProjectObjectsView : MvpView {
    fun showProgress()
    fun showContent()
    fun showError()
    fun initObjectsRecycler(adapter: ProjectObjectsAdapter)
    /**
     * Carries both the target id and the project id of the chosen offer.
     */
    @OneExecution
    fun openDetails(targetId: String, projectId: String)
    fun setPlaceholderVisibility(visibility: Int)
    fun setPlaceholderData(title: String?, desc: String?, image: String?)
    /**
     * Takes the modal choices and the button items together in one call, so both are replayed as
     * one state.
     */
    fun initFiltersButton(modalFilters: List<ModalFilterItem>, filterItems: List<FiltersButtonItem>)
    fun showFiltersAlert(visibility: Int)
    fun initSortButton(sortModalFilters: List<ModalFilterItem>)
    fun setTagsContainerVisibility(visibility: Int)
    fun hideSortButton()
    fun hideFiltersButton()
    fun hideButtonsLayout()
    fun showPaginationLoad()
    fun hidePaginationLoad()
    fun setHasNext(hasNext: Boolean)
    fun filterVisibility(visibility: Int)
}
