/*
 * Shows the current place's invoices in one of three states (progress, error or list) and reloads
 * from the update button. load requests the invoices JSON and parses its items array into
 * NewInvoiceItem. showItems builds the adapter and wires row taps to NewsfeedDetailsActivity with
 * the entity name invoices.
 */
package ru.talneren.superdom.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.data.api.apiRequest
import ru.talneren.superdom.data.http.items.NewInvoiceItem
import ru.talneren.superdom.presentation.adapter.NewInvoicesAdapter

/** The invoices of the current place; a row opens the invoice's details. */
class InvoicesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoices)
        setTitle(R.string.invoices_title)
        findViewById<RecyclerView>(R.id.content).layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.updateButton).setOnClickListener { load() }
        load()
    }

    private fun load() {
        show(R.id.progress)
        // The placeId is read on each load, so a retry after a place change asks for the new
        // place.
        apiRequest("GET", "invoices?placeId=" + MyApplication.getInstance().user.currentPlace, JsonObject::class.java, { _, messages ->
            findViewById<TextView>(R.id.errorText).text = messages ?: getString(R.string.connection_error)
            show(R.id.error)
        }) { data -> showItems(ArrayList(Gson().fromJson(data.get("items"), Array<NewInvoiceItem>::class.java).asList())) }
    }

    private fun showItems(items: ArrayList<NewInvoiceItem>) {
        val adapter = NewInvoicesAdapter(items, this)
        // The click handler uses the items captured here, so positions index this load's list.
        adapter.setOnRecyclerViewClickListener { position ->
            startActivity(Intent(this, NewsfeedDetailsActivity::class.java)
                .putExtra("targetId", items[position].id)
                .putExtra("entityName", "invoices")
                .putExtra("title", items[position].title))
        }
        findViewById<RecyclerView>(R.id.content).adapter = adapter
        show(R.id.content)
    }

    private fun show(id: Int) {
        // Only the view matching id is shown; an id outside these three hides all of them.
        for (view in intArrayOf(R.id.progress, R.id.error, R.id.content))
            findViewById<View>(view).visibility = if (view == id) View.VISIBLE else View.GONE
    }
}
