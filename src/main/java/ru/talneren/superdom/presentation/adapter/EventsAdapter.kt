/*
 * Shows event rows inflated from pz_item_card, filled from the public items list. The adapter does
 * not notify itself when items change, so whoever fills the list must call a notify method. A tap
 * passes the bound event to the onClick function given to the constructor.
 */
package ru.talneren.superdom.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.talneren.superdom.R
import ru.talneren.superdom.data.http.model.response.item.EventItem

/** Public-zone event rows: title and date; a tap hands the event to onClick. */
class EventsAdapter(private val onClick: (EventItem) -> Unit) : RecyclerView.Adapter<EventsAdapter.Holder>() {
    /**
     * Public and mutable. Changes appear only after a notify call made by the code that changed
     * it.
     */
    val items = ArrayList<EventItem>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.pzItemTitle)
        val subtitle: TextView = view.findViewById(R.id.pzItemSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.pz_item_card, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.subtitle.text = item.date
        // The click captures the item bound here, and a recycled holder gets a new listener on its
        // next bind.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
