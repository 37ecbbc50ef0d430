/*
 * Builds its whole view in code at construction: a caption, a day picker seeded with currentDay
 * and a save button, stacked vertically, with the window moved to the bottom of the screen. The
 * listener can be set at any time before Save is pressed. Save dismisses the dialog first and then
 * reports the picker's value, which is dropped when no listener is set.
 */
package ru.talneren.superdom.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

/** A bottom sheet to pick the day of the month to pay on (1-28); Save hands it to the listener. */
class PaymentDateDialog(context: Context, themeResId: Int, currentDay: Int) : Dialog(context, themeResId) {
    private var listener: OnValueSavedListener? = null

    interface OnValueSavedListener {
        fun onSaved(day: Int)
    }

    init {
        val picker = NumberPicker(context).apply { minValue = 1; maxValue = 28; value = currentDay }
        val save = Button(context).apply { text = "Сохранить"; setOnClickListener { dismiss(); listener?.onSaved(picker.value) } }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = "День оплаты" })
            addView(picker)
            addView(save)
        })
        window?.setGravity(Gravity.BOTTOM)
    }

    fun setOnValueSavedListener(listener: OnValueSavedListener) {
        this.listener = listener
    }
}
