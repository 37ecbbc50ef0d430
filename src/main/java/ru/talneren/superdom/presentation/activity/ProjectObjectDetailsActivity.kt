package ru.talneren.superdom.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import ru.talneren.superdom.R
import ru.talneren.superdom.data.api.pzRequest
import ru.talneren.superdom.data.http.model.response.item.ProjectObjectItem
import ru.talneren.superdom.domain.events.BusEvent
import ru.talneren.superdom.domain.events.BusEventType

/**
 * One offer (extra targetId). The favourite button adds or removes it and posts UPDATE_FAVORITE;
 * a booking closes the screen with result 100 and isBookingProceed.
 */
class ProjectObjectDetailsActivity : AppCompatActivity() {
    private lateinit var progress: View
    private lateinit var error: View
    private lateinit var content: View
    private lateinit var favoriteButton: Button
    private var item: ProjectObjectItem? = null
    private val targetId get() = intent.getStringExtra("targetId")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_object_details)
        progress = findViewById(R.id.progress)
        error = findViewById(R.id.error)
        content = findViewById(R.id.content)
        favoriteButton = findViewById(R.id.pzFavoriteButton)
        findViewById<View>(R.id.updateButton).setOnClickListener { load() }
        favoriteButton.setOnClickListener { toggleFavorite() }
        findViewById<View>(R.id.pzBookButton).setOnClickListener { book() }
        load()
    }

    private fun load() {
        show(progress)
        pzRequest("GET", "showcase/offers/$targetId", ProjectObjectItem::class.java, { title, message ->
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
        findViewById<TextView>(R.id.pzDetailsPrice).text = getString(R.string.pz_price, item.price)
        findViewById<TextView>(R.id.itemText).text = "${item.projectTitle}\n\n${item.description}"
        favoriteButton.setText(if (item.isFavorite) R.string.pz_favorite_remove else R.string.pz_favorite_add)
    }

    private fun toggleFavorite() {
        val method = if (item?.isFavorite == true) "DELETE" else "POST"
        pzRequest(method, "showcase/favourites/$targetId", ProjectObjectItem::class.java, ::toast) {
            bind(it)
            EventBus.getDefault().post(BusEvent(BusEventType.UPDATE_FAVORITE))
        }
    }

    private fun book() {
        pzRequest("POST", "showcase/offers/$targetId/booking", Any::class.java, ::toast) {
            setResult(100, Intent().putExtra("isBookingProceed", true))
            finish()
        }
    }

    private fun errorText(title: String?, message: String?) =
        listOfNotNull(title, message).joinToString("\n").ifEmpty { getString(R.string.connection_error) }

    private fun toast(title: String?, message: String?) {
        Toast.makeText(this, errorText(title, message), Toast.LENGTH_LONG).show()
    }

    private fun show(view: View) {
        progress.visibility = if (view == progress) View.VISIBLE else View.GONE
        error.visibility = if (view == error) View.VISIBLE else View.GONE
        content.visibility = if (view == content) View.VISIBLE else View.GONE
    }
}
