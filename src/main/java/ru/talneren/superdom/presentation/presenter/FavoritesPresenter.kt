/*
 * itemClicked records a row and the list size at that moment, and the next loadData compares the
 * server list with what is shown. When the reply equals the shown list minus that one item, only
 * its row is removed. Otherwise the whole list and the placeholder are replaced. The recorded
 * position is cleared after each successful load.
 */
package ru.talneren.superdom.presentation.presenter

import android.content.Context
import android.view.View
import moxy.MvpPresenter
import ru.talneren.superdom.R
import ru.talneren.superdom.data.api.apiRequest
import ru.talneren.superdom.data.http.model.response.data.ProjectObjectsData
import ru.talneren.superdom.data.http.model.response.item.DataPlaceholder
import ru.talneren.superdom.data.http.model.response.item.ProjectObjectItem
import ru.talneren.superdom.presentation.activity.boundary.FavoritesView
import ru.talneren.superdom.presentation.model.FavoritesViewModel

/** The favourites (GET showcase/favourites). A reload missing just the offer last opened removes its row. */
class FavoritesPresenter(private val context: Context?) : MvpPresenter<FavoritesView>() {
    private var shown: MutableList<ProjectObjectItem> = ArrayList()
    private var clickedPosition = -1
    private var clickedSize = 0

    fun loadData(withProgress: Boolean) {
        if (withProgress) viewState.showProgress()
        // Without a server placeholder, a star and the localised empty text are used; with a null
        // context, that text is null.
        apiRequest("GET", "showcase/favourites", ProjectObjectsData::class.java, { _, _ -> viewState.showError() }) { data ->
            val placeholder = data.placeholder ?: DataPlaceholder("☆", context?.getString(R.string.pz_favorites_empty))
            val clicked = shown.getOrNull(clickedPosition)
            // Example: shown [A, B, C], a click at 1 with size 3 and a reply of [A, C]. [A, B, C]
            // minus B equals [A, C], so only row 1 is removed.
            if (clicked != null && shown.size == clickedSize && data.items == shown - clicked) {
                shown.removeAt(clickedPosition)
                viewState.removeItem(clickedPosition)
                viewState.setPlaceholder(placeholder)
            } else {
                // The view model receives this same list object, so later removeAt calls change
                // what it holds.
                shown = data.items.toMutableList()
                viewState.setViewModel(FavoritesViewModel(placeholder, shown))
            }
            clickedPosition = -1
            viewState.setNoFavLayoutVisibility(if (shown.isEmpty()) View.VISIBLE else View.GONE)
            viewState.setRecyclerViewVisibility(if (shown.isEmpty()) View.GONE else View.VISIBLE)
            viewState.showContent()
        }
    }

    fun itemClicked(position: Int, size: Int) {
        clickedPosition = position
        clickedSize = size
    }
}
