/*
 * Holds the commands for a favourites screen. The visibility methods take View constants such as
 * View.VISIBLE as an Int. The last call of each is replayed when the view attaches again, except
 * removeItem, which runs once so a replay does not remove a second row.
 */
package ru.talneren.superdom.presentation.activity.boundary

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution
import ru.talneren.superdom.data.http.model.response.item.DataPlaceholder
import ru.talneren.superdom.presentation.model.FavoritesViewModel

@StateStrategyType(AddToEndSingleStrategy::class)
interface FavoritesView : MvpView {
    fun showProgress()
    fun showContent()
    fun showError()
    fun setViewModel(viewModel: FavoritesViewModel)
    fun setPlaceholder(placeholder: DataPlaceholder)
    fun setRecyclerViewVisibility(visibility: Int)
    @OneExecution
    fun removeItem(position: Int)
    fun setNoFavLayoutVisibility(visibility: Int)
}
