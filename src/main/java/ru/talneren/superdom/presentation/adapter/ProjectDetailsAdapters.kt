/*
 * Holds two adapters for a project's details. One shows photos from URLs in fixed-width ImageViews
 * built in code. The other shows sales offices in the platform's two-line list item. Neither sets
 * click listeners, and both take their list once in the constructor without changing it.
 */
package ru.talneren.superdom.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.talneren.superdom.R
import ru.talneren.superdom.data.http.model.response.data.ProjectDetailsData

/** A project's photos, side by side (ProjectDetailsActivity). */
class ProjectImagesAdapter(private val images: List<String>) : RecyclerView.Adapter<ProjectImagesAdapter.Holder>() {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
        /**
         * Each photo is 260 dp wide and as tall as the list, for example 780 px at density 3.0.
         */
        layoutParams = ViewGroup.LayoutParams((260 * resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Picasso.with(holder.image.context).load(images[position]).placeholder(R.color.project_details_placeholder).into(holder.image)
    }

    override fun getItemCount() = images.size
}

/** A project's sales offices: name and address. */
class OfficeSalesAdapter(private val offices: List<ProjectDetailsData.Office>) : RecyclerView.Adapter<OfficeSalesAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * simple_list_item_2 provides the text1 and text2 views. The holder stores no references,
         * so each bind looks them up by id again.
         */
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = offices[position].title
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = offices[position].address
    }

    override fun getItemCount() = offices.size
}
