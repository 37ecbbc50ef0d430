/*
 * Requests meters once in onCreate, parses its items array into MeteringMainItem and lists the
 * groups; this screen has no reload path.
 */
package ru.talneren.superdom.presentation.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.talneren.superdom.R
import ru.talneren.superdom.data.http.items.MeteringMainItem
import ru.talneren.superdom.presentation.adapter.MeteringMainAdapter

/** The meter groups of the customer's places; a group opens MeterGroupActivity. */
class MetersActivity : SimpleLoadActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meters)
        setTitle(R.string.meters_title)
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        load("meters") { data ->
            val items: ArrayList<MeteringMainItem> = Gson().fromJson(data["items"], object : TypeToken<ArrayList<MeteringMainItem>>() {}.type)
            val adapter = MeteringMainAdapter(items)
            // The listener captures this load's items, so positions index that list.
            adapter.setOnRecyclerViewClickListener { position ->
                startActivity(Intent(this, MeterGroupActivity::class.java)
                    .putExtra("id", items[position].id).putExtra("title", items[position].title))
            }
            list.adapter = adapter
        }
    }
}
