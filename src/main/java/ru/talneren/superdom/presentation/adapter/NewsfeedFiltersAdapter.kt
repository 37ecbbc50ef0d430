/*
 * Shows the general feed's types as padded text chips built in code, with at most one selected by
 * id. A tap on a chip that is not selected selects it, and a tap on the selected one clears the
 * selection. Each tap rebinds every row and then reports the tapped type to the optional listener.
 * setData replaces the whole list.
 */
package ru.talneren.superdom.presentation.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.talneren.superdom.R
import ru.talneren.superdom.core.page.ScreenUtil
import ru.talneren.superdom.data.http.model.response.data.GeneralNewsFiltersTypeData

/** Types of the general feed: a tap selects, a second one clears. */
class NewsfeedFiltersAdapter : RecyclerView.Adapter<NewsfeedFiltersAdapter.ViewHolder>() {
    private var types: ArrayList<GeneralNewsFiltersTypeData> = arrayListOf()
    /**
     * The selected type's id, or null for none. Each bind compares it with the type's id, so after
     * setData a type with the same id stays selected.
     */
    private var selectedId: Int? = null
    private var selectTypeClickListener: ((GeneralNewsFiltersTypeData) -> Unit)? = null

    class ViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    fun setData(types: ArrayList<GeneralNewsFiltersTypeData>) {
        this.types = types
        notifyDataSetChanged()
    }

    fun setSelectTypeClickListener(listener: (GeneralNewsFiltersTypeData) -> Unit) {
        selectTypeClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(parent.context).apply {
            // Sets 8 dp of padding on every side and the same as the end margin. -2 is
            // WRAP_CONTENT for both width and height.
            ScreenUtil.toDP(8).let { setPadding(it, it, it, it); layoutParams = RecyclerView.LayoutParams(-2, -2).apply { marginEnd = it } }
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = types[position]
        val selected = type.id == selectedId
        holder.view.text = type.title
        holder.view.setTextColor(if (selected) Color.WHITE else Color.BLACK)
        holder.view.setBackgroundResource(if (selected) R.color.primary else R.drawable.newsfeed_type_background_day)
        holder.view.setOnClickListener {
            // Uses the selected flag captured at bind. For example, tapping id 3 when nothing is
            // selected sets 3, and tapping it again sets null. notifyDataSetChanged rebinds every
            // row, so each captured flag is refreshed.
            selectedId = if (selected) null else type.id
            notifyDataSetChanged()
            // Runs for a select and for a clear alike, so the argument alone does not tell the two
            // apart.
            selectTypeClickListener?.invoke(type)
        }
    }

    override fun getItemCount() = types.size
}
