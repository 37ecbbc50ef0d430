/*
 * Lists the devices of one meter group and lets the user send readings and rename devices. load
 * replaces items and the adapter on each call. sendReadings collects the typed values from the
 * views the adapter tagged and reloads after a successful send. onNameChanged updates only the
 * renamed row.
 */
package ru.talneren.superdom.presentation.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.talneren.superdom.R
import ru.talneren.superdom.data.http.items.MeteringGroupItem
import ru.talneren.superdom.data.http.model.response.item.MeteringInfoItem
import ru.talneren.superdom.presentation.adapter.MeteringGroupAdapter

/** The devices of one meter group (extras id, title): readings typed and sent, names changed. */
class MeterGroupActivity : SimpleLoadActivity(), MeteringGroupAdapter.ActionListener {
    private lateinit var list: RecyclerView
    private lateinit var path: String
    private var items = ArrayList<MeteringGroupItem>()
    private var adapter: MeteringGroupAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meters)
        title = intent.getStringExtra("title")
        // A missing id extra yields 0, giving meters/groups/0.
        path = "meters/groups/" + intent.getIntExtra("id", 0)
        list = findViewById(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.sendButton).setOnClickListener { sendReadings() }
        load()
    }

    private fun load() = load(path) { data ->
        items = Gson().fromJson(data["items"], object : TypeToken<ArrayList<MeteringGroupItem>>() {}.type)
        // isAllowed goes to the adapter and also decides whether the send button shows.
        val isAllowed = data["isAllowed"].asBoolean
        adapter = MeteringGroupAdapter(items, this, isAllowed, data["isInteger"].asBoolean)
        adapter!!.setActionListener(this)
        list.adapter = adapter
        findViewById<View>(R.id.sendButton).visibility = if (isAllowed) View.VISIBLE else View.GONE
    }

    /** The typed values, found by the tags the adapter gives its fields. */
    private fun sendReadings() {
        // One entry per device with measureMethod values: for id 7 and measureMethod 2 it reads
        // tags edittext_7_0 and edittext_7_1, and a field that is not found sends an empty string.
        val readings = items.map { item ->
            mapOf("id" to item.id, "values" to (0 until item.measureMethod).map {
                list.findViewWithTag<EditText>("edittext_${item.id}_$it")?.text?.toString() ?: ""
            })
        }
        send("POST", "$path/readings", mapOf("readings" to readings)) {
            // A null answer counts as failure, so there is no toast and no reload.
            if (it != null) {
                Toast.makeText(this, R.string.meters_sent, Toast.LENGTH_SHORT).show()
                load()
            }
        }
    }

    override fun onClicked(infoItem: MeteringInfoItem) {
        AlertDialog.Builder(this).setTitle(infoItem.title).setMessage(infoItem.text)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    override fun onAverage(tag: String, position: Int) {
        // Only marks the field; nothing stops the value from being sent.
        list.findViewWithTag<EditText>(tag)?.error = getString(R.string.meters_above_average)
    }

    override fun onValueCleared() {}

    override fun onChangeNameClicked() {}

    override fun onSaveNameClicked() {}

    override fun onNameChanged(newName: String, item: MeteringGroupItem, position: Int) {
        send("POST", "meters/devices/${item.id}/name", mapOf("name" to newName)) {
            if (it != null) {
                // The label changes locally only after the server answers, and that row leaves its
                // editing mode.
                item.meteringDeviceLabel = newName
                item.isNowChanging = false
                adapter?.notifyItemChanged(position)
            }
        }
    }
}
