/*
 * Loads one offer through apiRequest and shows it in the newsfeed-details layout, switching among
 * progress, error and content views with show(). Each successful reply goes through bind, which
 * stores the offer and rebuilds the menu, so the favourite label follows the last reply. The
 * favourite toggle picks DELETE or POST from the stored state, rebinds with the answer and posts
 * an event on the default EventBus. Booking sets a result and finishes. A failed menu action only
 * raises a toast and leaves the offer on screen.
 */
package ru.talneren.superdom.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import ru.talneren.superdom.R
import ru.talneren.superdom.data.api.apiRequest
import ru.talneren.superdom.data.http.model.response.item.ProjectObjectItem
import ru.talneren.superdom.domain.events.BusEvent
import ru.talneren.superdom.domain.events.BusEventType

/**
 * An offer (extra targetId); its menu toggles it as favourite (UPDATE_FAVORITE) and books it: the
 * offers list gets result 100, a caller that passes react = false (favourites) gets RESULT_OK.
 */
class ProjectObjectDetailsActivity : AppCompatActivity() {
    private lateinit var progress: View
    private lateinit var error: View
    private lateinit var content: View
    /**
     * Null until the first reply arrives; the menu and toggleFavorite both read it.
     */
    private var item: ProjectObjectItem? = null
    /**
     * Read from the intent on every use.
     */
    private val targetId get() = intent.getStringExtra("targetId")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newsfeed_details)
        progress = findViewById(R.id.progress)
        error = findViewById(R.id.error)
        content = findViewById(R.id.content)
        findViewById<View>(R.id.updateButton).setOnClickListener { load() }
        load()
    }

    private fun load() {
        show(progress)
        // The third argument is the error callback with the reply's title and message; the
        // trailing lambda gets the parsed offer.
        apiRequest("GET", "showcase/offers/$targetId", ProjectObjectItem::class.java, { title, message ->
            findViewById<TextView>(R.id.errorText).text = errorText(title, message)
            show(error)
        }) {
            bind(it)
            show(content)
        }
    }

    private fun bind(item: ProjectObjectItem) {
        this.item = item
        title = item.title
        findViewById<TextView>(R.id.itemTitle).text = item.title
        // The layout's date field holds the price, formatted through the pz_price string.
        findViewById<TextView>(R.id.itemDate).text = getString(R.string.pz_price, item.price)
        findViewById<TextView>(R.id.itemText).text = "${item.projectTitle}\n\n${item.description}"
        // Makes the system call onCreateOptionsMenu again, now with the offer set.
        invalidateOptionsMenu()
    }

    /** Once the offer is shown. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val favorite = item?.isFavorite == true
        menu.add(0, R.id.pzFavorite, 0, if (favorite) R.string.pz_favorite_remove else R.string.pz_favorite_add)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(0, R.id.pzBook, 1, R.string.pz_book).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        // Returning false keeps the menu hidden while no offer has been loaded.
        return item != null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.pzFavorite -> toggleFavorite()
            R.id.pzBook -> book()
            else -> return super.onOptionsItemSelected(menuItem)
        }
        return true
    }

    private fun toggleFavorite() {
        // A favourite offer is removed with DELETE, any other one is added with POST.
        val method = if (item?.isFavorite == true) "DELETE" else "POST"
        apiRequest(method, "showcase/favourites/$targetId", ProjectObjectItem::class.java, ::toast) {
            bind(it)
            EventBus.getDefault().post(BusEvent(BusEventType.UPDATE_FAVORITE))
        }
    }

    private fun book() {
        // The reply body isn't read; only success matters.
        apiRequest("POST", "showcase/offers/$targetId/booking", Any::class.java, ::toast) {
            // The react extra defaults to true, so a caller that sets nothing gets result 100.
            setResult(if (intent.getBooleanExtra("react", true)) 100 else RESULT_OK, Intent().putExtra("isBookingProceed", true))
            finish()
        }
    }

    /**
     * Joins the non-null parts with a newline, e.g. "Title" and "Text" become "Title\nText". The
     * connection_error text is used only when the join is empty, e.g. both null; an empty title
     * and an empty message join to "\n" and are kept.
     */
    private fun errorText(title: String?, message: String?) = listOfNotNull(title, message).joinToString("\n").ifEmpty { getString(R.string.connection_error) }

    private fun toast(title: String?, message: String?) = Toast.makeText(this, errorText(title, message), Toast.LENGTH_LONG).show()

    /**
     * Only the given view stays visible.
     */
    private fun show(view: View) = listOf(progress, error, content).forEach { it.visibility = if (it == view) View.VISIBLE else View.GONE }
}
