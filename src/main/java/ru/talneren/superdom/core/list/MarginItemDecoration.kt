package ru.talneren.superdom.core.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.talneren.superdom.core.page.ScreenUtil

/**
 * Margins around list rows, in dp: the first row gets startMargin before it, the last endMargin
 * after it, and rows between get betweenMargin. Side margins apply across the list's other axis
 * unless setInitTopBottomMargins(false).
 */
class MarginItemDecoration : RecyclerView.ItemDecoration() {
    enum class MarginOrientation { VERTICAL, HORIZONTAL }

    private var orientation = MarginOrientation.VERTICAL
    private var startMargin = 16
    private var endMargin = 16
    private var betweenMargin = 12
    private var sideMargin = 16
    private var initTopBottomMargins = true

    fun setOrientation(orientation: MarginOrientation) {
        this.orientation = orientation
    }

    fun setStartMargin(margin: Int) {
        startMargin = margin
    }

    fun setEndMargin(margin: Int) {
        endMargin = margin
    }

    fun setInitTopBottomMargins(init: Boolean) {
        initTopBottomMargins = init
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val before = ScreenUtil.toDP(if (position == 0) startMargin else betweenMargin)
        val after = if (position == state.itemCount - 1) ScreenUtil.toDP(endMargin) else 0
        val side = if (initTopBottomMargins) ScreenUtil.toDP(sideMargin) else 0
        if (orientation == MarginOrientation.VERTICAL) outRect.set(side, before, side, after)
        else outRect.set(before, side, after, side)
    }
}
