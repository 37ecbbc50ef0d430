/*
 * Shows a device's signals as a form built from the backend answer. load GETs smarthome/signals,
 * and its callback builds the form and registers this activity as the form's ActionListener. Each
 * value change is POSTed for that one signal, and then the form refreshes that signal's button.
 * The Save button POSTs the whole form's data and shows a toast only when the call succeeds.
 */
package ru.talneren.superdom.presentation.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.talneren.superdom.R
import ru.talneren.superdom.core.page.SmarthomeFormAdapter
import ru.talneren.superdom.data.http.model.response.item.SignalItem

/** The smart-home device's signals: each change is sent at once; Save sends the whole form. */
class SmarthomeActivity : SimpleLoadActivity(), SmarthomeFormAdapter.ActionListener {
    /**
     * Assigned only inside the load callback, so the form exists once the signals have arrived.
     */
    private lateinit var form: SmarthomeFormAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smarthome)
        findViewById<View>(R.id.saveButton).setOnClickListener {
            send("POST", "smarthome/signals", mapOf("items" to form.formData)) {
                if (it != null) Toast.makeText(this, R.string.smarthome_saved, Toast.LENGTH_SHORT).show()
            }
        }
        load("smarthome/signals") { data ->
            title = data["title"].asString
            // The signals array is read into a list of SignalItem through a TypeToken, because a
            // generic list type is needed for Gson to build the elements.
            form = SmarthomeFormAdapter(this, Gson().fromJson(data["signals"], object : TypeToken<ArrayList<SignalItem>>() {}.type))
            form.setManual(data["manual"]?.asString)
            form.setActionListener(this)
            form.init(findViewById(R.id.container))
        }
    }

    override fun onValueChanged(signalItem: SignalItem, value: String) {
        // updateButtonItem runs whether the call succeeded or not: send passes null after it has
        // shown the failure, and this callback ignores its argument.
        send("POST", "smarthome/signals/${signalItem.id}", mapOf("value" to value)) { form.updateButtonItem(signalItem.id) }
    }

    /**
     * An IR signal carries no value of its own, so a click is sent as the value "1" along the same
     * path as a change.
     */
    override fun onIRClicked(signalItem: SignalItem) = onValueChanged(signalItem, "1")

    override fun onEditSignalClicked(signalItem: SignalItem) {}

    override fun onChartSignalClicked(signalItem: SignalItem) {}

    override fun onControlsSignalClicked(signalItem: SignalItem) {}
}
