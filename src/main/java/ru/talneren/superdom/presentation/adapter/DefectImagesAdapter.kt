/*
 * Binds each photo to a square ImageView created in code, loaded by Picasso with a placeholder
 * colour. The constructor flag decides for every item whether the strings are read as files or as
 * URLs. The listener is optional and may be set after binding, since each click reads it only when
 * the click happens.
 */
package ru.talneren.superdom.presentation.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import java.io.File
import ru.talneren.superdom.R

/** A defect's photos in a row; a tap hands the photo to the listener. localFiles: paths on the device, not URLs. */
class DefectImagesAdapter(private val images: ArrayList<String>, private val localFiles: Boolean) :
    RecyclerView.Adapter<DefectImagesAdapter.ViewHolder>() {

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ImageView(parent.context).apply {
        // Converts 72 dp to pixels. At density 2.0 this gives 144 px, and at 1.5 it gives 108.
        // toInt drops any fraction.
        val size = (72 * resources.displayMetrics.density).toInt()
        layoutParams = ViewGroup.LayoutParams(size, size)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = images[position]
        val picasso = Picasso.with(holder.image.context)
        (if (localFiles) picasso.load(File(image)) else picasso.load(image))
            .placeholder(R.color.parts_image_placeholder).into(holder.image)
        // The listener gets the same string that was loaded, which is a file path when localFiles
        // is set.
        holder.image.setOnClickListener { listener?.onItemSelected(image) }
    }

    override fun getItemCount() = images.size

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    interface OnItemClickListener {
        fun onItemSelected(imageUrl: String)
    }
}
