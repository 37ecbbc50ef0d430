/*
 * A vertical layout whose first child is a header it creates itself; every later child is shown
 * only while the view is expanded. expand sets the flag, redraws the arrow and sets the visibility
 * of the children from index 1 onward. onViewAdded applies the current state to views added later,
 * such as those inflated from XML.
 */
package ru.talneren.superdom.presentation.widget.global

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** An expander: a header with the title (android:text) whose tap shows or hides the views inside. Starts collapsed. */
class ExpandView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val header = TextView(context)
    private val title: CharSequence
    private var expanded = false

    init {
        orientation = VERTICAL
        // Reads only android:text; a missing attribute gives an empty title.
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        title = array.getText(0) ?: ""
        array.recycle()
        val padding = (12 * resources.displayMetrics.density).toInt()
        header.setPadding(0, padding, 0, padding)
        // Each tap flips the state.
        header.setOnClickListener { expand(!expanded) }
        // Added before any other child, so the header sits at index 0 and the loop in expand
        // starts at 1.
        addView(header)
        expand(false)
    }

    private fun expand(expand: Boolean) {
        expanded = expand
        header.text = "$title  ${if (expand) "▲" else "▼"}"
        for (i in 1 until childCount) getChildAt(i).visibility = if (expand) VISIBLE else GONE
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // The header is excluded so it stays visible whatever the state.
        if (child !== header) child.visibility = if (expanded) VISIBLE else GONE
    }
}
