/*
 * A click builds a one-item popup menu anchored to the tapped view; picking the item asks the
 * fragment's presenter to mark the feeds read, and returning true consumes the selection.
 */
package ru.talneren.superdom.presentation.fragment.main

import android.view.View
import android.widget.PopupMenu
import ru.talneren.superdom.R

/** Options: "read all". */
class OptionsFabClickListener(private val fragment: NewsfeedFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val menu = PopupMenu(view.context, view)
        menu.menu.add(R.string.newsfeed_read_all)
        menu.setOnMenuItemClickListener {
            fragment.presenter.makeReadAllNewsfeeds()
            true
        }
        menu.show()
    }
}
