package ru.talneren.superdom.presentation.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import ru.talneren.superdom.R
import ru.talneren.superdom.data.api.apiRequest
import ru.talneren.superdom.data.api.jsonBody

/**
 * A screen filled from the backend (views progress and content). A failed call shows the
 * envelope's userTitle and userMessages, or R.string.connection_error when there is no answer.
 */
abstract class SimpleLoadActivity : AppCompatActivity() {

    /** GETs path; onData fills the content, which is then shown. */
    protected fun load(path: String, onData: (JsonObject) -> Unit) {
        findViewById<View>(R.id.progress).visibility = View.VISIBLE
        send("GET", path, null) {
            findViewById<View>(R.id.progress).visibility = View.GONE
            if (it != null) {
                onData(it)
                findViewById<View>(R.id.content).visibility = View.VISIBLE
            }
        }
    }

    /** Sends body as JSON; onDone gets the envelope's data, or null once the failure is shown. */
    protected fun send(method: String, path: String, body: Any?, onDone: (JsonObject?) -> Unit) =
        apiRequest(method, path, JsonObject::class.java, { title, messages ->
            AlertDialog.Builder(this).setTitle(title).setMessage(messages ?: getString(R.string.connection_error))
                .setPositiveButton(android.R.string.ok, null).show()
            onDone(null)
        }, body?.let { jsonBody(Gson().toJson(it)) }, onDone)
}
