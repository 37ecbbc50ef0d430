/*
 * A horizontal header row built in code from four TextViews, added in this order: user, title,
 * place and home badge. The text helper gives each view 8 dp padding and, when given an Activity
 * class, a click that starts that Activity. updateViews sets the title, colours the user, title
 * and place texts, and shows a prompt in place of the place until the user's place list loads and
 * a matching address replaces it. setHomeBadge shows the count only when it is positive.
 */
package ru.talneren.superdom.presentation.widget.global

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import ru.talneren.superdom.R
import ru.talneren.superdom.core.page.ScreenUtil
import ru.talneren.superdom.data.db.User
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerPlaceData
import ru.talneren.superdom.presentation.activity.ProfileActivity
import ru.talneren.superdom.presentation.activity.SelectPlaceActivity

/** LK header: user (opens the profile), title, place (opens the selector), home badge. */
class CustomPageHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** The text colour: LIGHT (white) or DARK (black). */
    enum class THEME { LIGHT, DARK }

    /**
     * Property initialisers run in order and text() adds each view as it is made, so the
     * declaration order here is the order on screen.
     */
    private val userView = text(ProfileActivity::class.java).apply { setText(R.string.page_header_profile) }
    private val titleView = text(null).apply { textSize = 18f }
    private val placeView = text(SelectPlaceActivity::class.java)
    private val homeBadge = text(null).apply {
        setBackgroundResource(R.drawable.newsfeed_badge)
        setTextColor(Color.WHITE)
    }

    init {
        // Zero width with weight 1 lets the title take the spare width, which pushes the place and
        // the badge to the end of the row.
        titleView.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        // Starts with the badge hidden.
        setHomeBadge(0)
    }

    private fun text(opens: Class<*>?) = TextView(context).also { view ->
        ScreenUtil.toDP(8).let { view.setPadding(it, it, it, it) }
        // Each tap starts a new Activity from this view's context.
        if (opens != null) view.setOnClickListener { context.startActivity(Intent(context, opens)) }
        addView(view)
    }

    fun updateViews(user: User, theme: THEME = THEME.LIGHT, title: String = "") {
        titleView.text = title
        placeView.text = context.getString(R.string.page_header_select_place)
        // Loads only when a current place is set; if the list is null or has no matching placeId,
        // the prompt stays.
        if (user.currentPlace.isNotEmpty()) user.loadList("user/places", "places", Array<CurrentCustomerPlaceData>::class.java) { places ->
            places?.find { it.placeId == user.currentPlace }?.let { placeView.text = it.address }
        }
        val color = if (theme == THEME.DARK) Color.BLACK else Color.WHITE
        // The badge is left out, so it keeps white text on its own background.
        for (view in listOf(userView, titleView, placeView)) view.setTextColor(color)
    }

    fun setHomeBadge(count: Int) {
        homeBadge.text = count.toString()
        // For example, 3 shows "3", while 0 or a negative count hides the badge.
        homeBadge.visibility = if (count > 0) VISIBLE else GONE
    }
}
