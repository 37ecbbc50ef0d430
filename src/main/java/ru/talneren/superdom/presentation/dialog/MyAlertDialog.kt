/*
 * Builds a plain dialog in code: a vertical layout of a title, a body and a row of buttons aligned
 * to the end. The platform title bar is removed, and setTitle writes to the title view in the
 * layout. The negative button stays hidden until setNegativeButton shows it. Both button setters
 * dismiss the dialog before they call their listener.
 */
package ru.talneren.superdom.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** Title, text, an optional negative button and a positive one ("ОК" that closes, until set). */
class MyAlertDialog(context: Context) : Dialog(context) {
    private val titleView = TextView(context).apply { textSize = 18f }
    private val bodyView = TextView(context).apply { setPadding(0, 24, 0, 24) }
    private val negative = Button(context).apply { visibility = View.GONE }
    /**
     * Until setPositiveButton replaces the listener, this button only closes the dialog.
     */
    private val positive = Button(context).apply { text = "ОК"; setOnClickListener { dismiss() } }

    interface OnPositiveButtonClicked {
        fun setOnPositiveButtonClicked()
    }

    init {
        // Must run before setContentView, since a window feature cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val buttons = LinearLayout(context).apply { gravity = Gravity.END; addView(negative); addView(positive) }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // These paddings are raw pixels, not dp, so they look smaller on dense screens.
            setPadding(48, 48, 48, 24)
            addView(titleView)
            addView(bodyView)
            addView(buttons)
        })
    }

    /**
     * Sends the title to the title view in the layout, because the window's own title is removed.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setBody(body: String?) {
        bodyView.text = body
    }

    fun setNegativeButton(text: String, listener: View.OnClickListener?) {
        negative.text = text
        negative.visibility = View.VISIBLE
        // The dialog closes first, and then the optional listener runs with the clicked view.
        negative.setOnClickListener { dismiss(); listener?.onClick(it) }
    }

    fun setPositiveButton(text: String, listener: OnPositiveButtonClicked) {
        positive.text = text
        // Replaces the default closing listener, and the new one still dismisses the dialog first.
        positive.setOnClickListener { dismiss(); listener.setOnPositiveButtonClicked() }
    }
}
