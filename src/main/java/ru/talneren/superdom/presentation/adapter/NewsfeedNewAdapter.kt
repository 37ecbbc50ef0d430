/*
 * Displays a mixed news feed in which each entry is either a general item or a service item, both
 * drawn with the same card layout. bind picks the fields for each subtype and passes them to
 * reStyleElement, which applies night or day colours, the unread badge, text, date and image, and
 * wires the card click. Clicks go through the adapter's two optional listener properties, which
 * are read at click time, so they can be assigned or replaced at any point. addData either
 * replaces the whole list or appends to it.
 */
package ru.talneren.superdom.presentation.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.core.utils.toDayAndMonthSmallFromTimeStamp
import ru.talneren.superdom.data.http.model.response.data.GeneralNewsFeedItemData
import ru.talneren.superdom.data.http.model.response.data.NewsFeedItemData
import ru.talneren.superdom.data.http.model.response.data.ServiceNewsFeedItemData
import ru.talneren.superdom.databinding.ItemNewsfeedBinding

/**
 * Starts empty by default and changes only through addData.
 */
class NewsfeedNewAdapter(
    private var itemsData: ArrayList<NewsFeedItemData> = arrayListOf()
): RecyclerView.Adapter<NewsfeedNewAdapter.ViewHolder>() {

    var selectGeneralItemClickListener: ((GeneralNewsFeedItemData) -> (Unit))? = null
    var selectServiceItemClickListener: ((ServiceNewsFeedItemData) -> (Unit))? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsfeedNewAdapter.ViewHolder {
        val binding = ItemNewsfeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NewsfeedNewAdapter.ViewHolder, position: Int) {
        // These lambdas look up the listener properties when tapped, not when bound, so a listener
        // set after binding still receives clicks.
        holder.bind(
            item = itemsData[position],
            generalElementClickListener = { selectGeneralItemClickListener?.invoke(it) },
            serviceElementClickListener = { selectServiceItemClickListener?.invoke(it) }
        )
    }

    override fun getItemCount(): Int = itemsData.size

    class ViewHolder(
        val binding: ItemNewsfeedBinding
    ): RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: NewsFeedItemData,
            generalElementClickListener: (GeneralNewsFeedItemData) -> (Unit),
            serviceElementClickListener: (ServiceNewsFeedItemData) -> (Unit)
        ) {
            when (item) {
                is GeneralNewsFeedItemData -> {
                    reStyleElement(
                        viewed = item.isViewed,
                        type = item.newsFeedTypeTitle,
                        titleNewsfeed = item.title,
                        descriptionNewsfeed = item.preview,
                        dateNewsfeed = item.date,
                        image = item.image,
                        elementClickListener = { generalElementClickListener(item) }
                    )
                }
                is ServiceNewsFeedItemData -> {
                    // Service items have no type title of their own, so a fixed label is shown,
                    // and previewImage supplies the picture.
                    reStyleElement(
                        viewed = item.isViewed,
                        type = "Новость",
                        titleNewsfeed = item.title,
                        descriptionNewsfeed = item.preview,
                        dateNewsfeed = item.date,
                        image = item.previewImage,
                        elementClickListener = { serviceElementClickListener(item) }
                    )
                }
            }
        }

        private fun reStyleElement(
            viewed: Boolean,
            type: String,
            titleNewsfeed: String,
            descriptionNewsfeed: String,
            dateNewsfeed: Long,
            image: String?,
            elementClickListener: () -> (Unit)
        ) {
            val TEXT_PRIMARY_COLOR_LIGHT = Color.BLACK
            val TEXT_PRIMARY_COLOR_DARK = Color.WHITE
            // Night mode is checked on every bind, so rows bound after a theme switch pick up the
            // new chip background and text colour.
            val newsFeedTypeBackground = if (MyApplication.getInstance().isNightModeEnabled()) R.drawable.newsfeed_type_background_night else R.drawable.newsfeed_type_background_day
            val textColorPrimary = if (MyApplication.getInstance().isNightModeEnabled()) TEXT_PRIMARY_COLOR_DARK else TEXT_PRIMARY_COLOR_LIGHT
            binding.titleNews.setTextColor(textColorPrimary)
            binding.descriptionNews.setTextColor(textColorPrimary)
            binding.date.setTextColor(textColorPrimary)
            binding.typeNewsfeed.setTextColor(textColorPrimary)
            binding.typeNewsfeed.setBackgroundResource(newsFeedTypeBackground)
            // The badge marks unread entries: it is visible only when viewed is false.
            binding.isViewedBadge.visibility = if (viewed) View.GONE else View.VISIBLE
            binding.typeNewsfeed.text = type
            binding.titleNews.text = titleNewsfeed
            binding.descriptionNews.text = descriptionNewsfeed
            // The timestamp is turned into short day-and-month text by an extension function.
            binding.date.text = dateNewsfeed.toDayAndMonthSmallFromTimeStamp()
            // Glide's request is tied to the root view, and loading into the same ImageView
            // replaces any earlier request from a recycled holder.
            binding.newsfeedImageView.let { Glide.with(binding.root).load(image).into(it) }
            // Set again on each bind, so the click always acts on the item currently shown.
            binding.root.setOnClickListener { elementClickListener() }
        }
    }

    /**
     * With resetData true, the given list becomes the adapter's list and every row redraws;
     * otherwise the items are appended after the existing ones.
     */
    fun addData(items: ArrayList<NewsFeedItemData>, resetData: Boolean) {
        if (resetData) {
            itemsData = items
            notifyDataSetChanged()
        }
        else {
            // The old size is the first new position, e.g. 10 loaded plus 5 new notifies an insert
            // starting at 10 with a count of 5.
            val insertPosition = itemsData.size
            itemsData.addAll(items)
            notifyItemRangeInserted(insertPosition, items.size)
        }
    }
}
