/*
 * Shows offer rows inflated from pz_item_card: the title, with a star before it for a favourite,
 * the project title, and the price formatted through pz_price. updateObjects replaces the rows
 * with a copy, and removeItem takes out a single row. A tap reports the item and its current
 * position to the optional listener.
 */
package ru.talneren.superdom.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.talneren.superdom.R
import ru.talneren.superdom.data.http.model.response.item.ProjectObjectItem

/** Offer rows: title (a star when it is a favourite), project and price. */
class ProjectObjectsAdapter(private val context: Context) : RecyclerView.Adapter<ProjectObjectsAdapter.Holder>() {
    /**
     * A mutable list owned by the adapter, so removeItem can change it.
     */
    private var objects: MutableList<ProjectObjectItem> = ArrayList()
    private var listener: OnRecyclerViewClickListener? = null

    fun interface OnRecyclerViewClickListener {
        fun onClick(item: ProjectObjectItem, position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.pzItemTitle)
        val subtitle: TextView = view.findViewById(R.id.pzItemSubtitle)
        val value: TextView = view.findViewById(R.id.pzItemValue)
    }

    /** Shows a copy of objects. */
    fun updateObjects(objects: List<ProjectObjectItem>) {
        // Copying keeps the caller's list and the shown rows apart, so removeItem does not change
        // the caller's list.
        this.objects = ArrayList(objects)
        notifyDataSetChanged()
    }

    fun setOnRecyclerViewClickListener(listener: OnRecyclerViewClickListener) {
        this.listener = listener
    }

    /**
     * position must be within the current rows. notifyItemRemoved updates just that row, and the
     * later rows move up by one.
     */
    fun removeItem(position: Int) {
        objects.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.pz_item_card, parent, false))

    override fun getItemCount() = objects.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = objects[position]
        // A favourite named "Flat 5" shows as "★ Flat 5".
        holder.title.text = if (item.isFavorite) "★ ${item.title}" else item.title
        holder.subtitle.text = item.projectTitle
        holder.value.text = context.getString(R.string.pz_price, item.price)
        // Reads adapterPosition at click time rather than the bound position, so the reported item
        // still matches after earlier rows were removed.
        holder.itemView.setOnClickListener { listener?.onClick(objects[holder.adapterPosition], holder.adapterPosition) }
    }
}
