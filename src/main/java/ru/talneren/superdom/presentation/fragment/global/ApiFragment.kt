/*
 * Lets the user pick the base URL held by API: either its default or an address typed into the
 * text field. The radio buttons start from the stored URL, and focusing the text field selects the
 * custom option. Save checks the chosen address with OkHttp's URL parser and asks the listener to
 * hide the keyboard. Only when the address differs from the current one does it store the address,
 * notify the listener and, if closeOnChange is set, ask the listener to close. Close and back both
 * just call onClose and leave the stored URL as it is.
 */
package ru.talneren.superdom.presentation.fragment.global

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import ru.talneren.superdom.R
import ru.talneren.superdom.data.api.API

/**
 * The API base URL picker: the default server or an address typed in (this machine's stub, say).
 * closeOnChange closes the picker once a new address is saved.
 */
class ApiFragment @JvmOverloads constructor(private val closeOnChange: Boolean = false) : Fragment() {
    private var actionListener: ActionListener? = null

    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_api, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val default = view.findViewById<RadioButton>(R.id.api_default)
        val custom = view.findViewById<RadioButton>(R.id.api_custom)
        val url = view.findViewById<EditText>(R.id.api_url)
        default.text = API.DEFAULT_BASE_URL
        // Only an exact match with the default counts as default; any other stored URL appears as
        // custom text.
        if (API.getBaseUrl() == API.DEFAULT_BASE_URL) default.isChecked = true
        else {
            custom.isChecked = true
            url.setText(API.getBaseUrl())
        }
        url.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) custom.isChecked = true }
        view.findViewById<View>(R.id.api_close).setOnClickListener { actionListener?.onClose() }
        view.findViewById<View>(R.id.api_save).setOnClickListener {
            val chosen = if (custom.isChecked) url.text.toString().trim() else API.DEFAULT_BASE_URL
            if (chosen.toHttpUrlOrNull() == null) {
                url.error = getString(R.string.api_bad_url)
                return@setOnClickListener
            }
            actionListener?.onRequireHideKeyboard()
            if (API.getBaseUrl() != chosen.removeSuffix("/") + "/") {
                API.setBaseUrl(chosen)
                actionListener?.onApiChanged()
                if (closeOnChange) actionListener?.onClose()
            }
        }
    }

    fun onBackPressed() {
        actionListener?.onClose()
    }

    interface ActionListener {
        fun onClose()
        fun onApiChanged()
        fun onRequireHideKeyboard()
    }
}
