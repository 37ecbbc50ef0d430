/*
 * Shows a list of defect records in a RecyclerView, one card per DefectItem, with a status colour,
 * an optional description and deadline, a horizontal image strip and a row of action buttons. The
 * adapter holds the list and hands its ActionListener to each ViewHolder when the holder is
 * created. bind then fills the card and routes button and image taps back through that listener.
 * Because holders keep the listener they were created with, actionListener should be set before
 * the RecyclerView first creates holders. bind clears the image decorations and the button
 * container before filling them, so recycled holders do not stack them up.
 */
package ru.talneren.superdom.presentation.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.talneren.superdom.R
import ru.talneren.superdom.core.list.MarginItemDecoration
import ru.talneren.superdom.core.utils.extensions.removeItemDecorations
import ru.talneren.superdom.data.http.model.response.item.DefectItem
import ru.talneren.superdom.databinding.DefectItemBinding

/**
 * The list is held by reference and is only read here; setItems swaps it out whole.
 */
class DefectsAdapter(
    private var items: ArrayList<DefectItem>,
) : RecyclerView.Adapter<DefectsAdapter.ViewHolder>() {

    /**
     * Read once per holder in onCreateViewHolder, so a later change reaches only holders created
     * after it.
     */
    var actionListener: ActionListener? = null

    /**
     * Replaces the list and redraws every row, with no per-item change tracking.
     */
    fun setItems(newItems: ArrayList<DefectItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DefectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The listener value at this moment is stored in the holder for its whole life.
        return ViewHolder(binding, actionListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(
        val binding: DefectItemBinding,
        val actionListener: ActionListener?,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DefectItem) {
            // Maps the status colour name to a fixed hex value; a null status or an unknown name
            // falls back to black, e.g. "purple" gives "#000000".
            val color = when (item.status?.color) {
                "yellow" -> "#FF9500"
                "green" -> "#34C759"
                "blue" -> "#007AFF"
                else -> "#000000"
            }
            binding.statusTitle.setTextColor(Color.parseColor(color))
            binding.statucIndicator.setColorFilter(Color.parseColor(color))
            binding.statusTitle.text = item.status?.title
            binding.categoryTitle.text = item.categoryTitle
            binding.titleText.text = item.title
            // Description and deadline each hide their view when null or empty, so a recycled card
            // never shows text left over from another item.
            if (!item.description.isNullOrEmpty()) {
                binding.descriptionText.text = item.description
                binding.descriptionText.visibility = View.VISIBLE
            } else {
                binding.descriptionText.visibility = View.GONE
            }

            if (!item.deadline.isNullOrEmpty()) {
                binding.deadlineText.text = item.deadline
                binding.deadlineText.visibility = View.VISIBLE
            } else {
                binding.deadlineText.visibility = View.GONE
            }

            //Изображения
            if (!item.images.isNullOrEmpty()) {
                binding.imagesRecycler.visibility = View.VISIBLE
                // A new image adapter is built on every bind, tied to this item's image list.
                val adapter = DefectImagesAdapter(item.images, false)
                adapter.setOnItemClickListener(object : DefectImagesAdapter.OnItemClickListener {
                    override fun onItemSelected(imageUrl: String) {
                        // indexOf returns the first match, so with duplicate URLs such as [a, b,
                        // a], tapping the third image reports position 0.
                        actionListener?.onImageClicked(item.images, item.images.indexOf(imageUrl))
                    }
                })
                // The strip's RecyclerView is reused across binds, so old decorations are removed
                // first; otherwise each bind would add its margins again.
                binding.imagesRecycler.removeItemDecorations()
                while (binding.imagesRecycler.itemDecorationCount > 0) {
                    binding.imagesRecycler.removeItemDecorationAt(0)
                }
                binding.imagesRecycler.addItemDecoration(
                    MarginItemDecoration().apply {
                        setOrientation(MarginItemDecoration.MarginOrientation.HORIZONTAL)
                        setStartMargin(16)
                        setEndMargin(16)
                        setInitTopBottomMargins(false)
                    }
                )
                binding.imagesRecycler.adapter = adapter
                // Horizontal, non-reversed layout, so images scroll sideways in list order.
                binding.imagesRecycler.layoutManager = LinearLayoutManager(binding.imagesRecycler.context, LinearLayoutManager.HORIZONTAL, false)
            } else {
                binding.imagesRecycler.visibility = View.GONE
            }

            // Buttons are rebuilt from scratch on each bind; clearing first keeps a recycled card
            // from showing the previous item's buttons.
            binding.buttonsContainer.removeAllViews()
            if (item.buttons != null) {
                for (button in item.buttons!!) {
                    val defectListItemView = LayoutInflater.from(binding.buttonsContainer.context).inflate(R.layout.defect_button_item, null)
                    val buttonText: TextView? = defectListItemView?.findViewById(R.id.buttonText)
                    val badge: TextView? = defectListItemView?.findViewById(R.id.buttonBadge)
                    val buttonBackground: CardView? = defectListItemView?.findViewById(R.id.button)
                    buttonText?.text = button.title
                    // The badge is made visible only for a non-null, non-zero count, e.g. 3 shows
                    // "3" and 0 leaves the badge as inflated.
                    if (button.badge != null && button.badge != 0) {
                        badge?.visibility = View.VISIBLE
                        badge?.text = button.badge.toString()
                    }
                    buttonBackground?.setOnClickListener {
                        // Hands back the button's action string together with the whole item,
                        // leaving the listener to decide what the action means.
                        actionListener?.onButtonClicked(button.action, item)
                    }
                    binding.buttonsContainer.addView(defectListItemView)
                }

            }

        }
    }

    /**
     * Callbacks from a card: a button tap with its action and item, or an image tap with the full
     * URL list and the tapped index.
     */
    interface ActionListener {
        fun onButtonClicked(action: String, item: DefectItem)
        fun onImageClicked(imageUrls: ArrayList<String>, position: Int)
    }
}
