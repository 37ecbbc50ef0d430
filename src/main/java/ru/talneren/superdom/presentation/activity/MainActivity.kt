/*
 * Hosts the LK-zone news feed fragment and turns push requests into screens, whether they come
 * from start extras or from posted BusEvents. onCreate marks the zone as started on the shared
 * user, remembers the current place and registers with EventBus, and onDestroy undoes both. Start
 * extras are read only on a fresh creation and are mapped to the same BusEvent that onBusEvent
 * handles, so both paths open screens the same way.
 */
package ru.talneren.superdom.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.core.base.BaseMainFragment
import ru.talneren.superdom.domain.events.BusEvent
import ru.talneren.superdom.domain.events.BusEventType
import ru.talneren.superdom.presentation.fragment.main.NewsfeedFragment

/** The LK zone: the news feed; opens what a push asks for. */
class MainActivity : AppCompatActivity() {
    private val user = MyApplication.getInstance().user
    /**
     * The place on screen, compared in onRestart with the user's current place.
     */
    private var place = ""

    private val fragment get() = supportFragmentManager.findFragmentById(R.id.mainContainer) as BaseMainFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        user.isLKZoneNotStarted = false
        place = user.currentPlace
        EventBus.getDefault().register(this)
        if (savedInstanceState == null) {
            val newsfeed = NewsfeedFragment()
            newsfeed.fragmentTitle = getString(R.string.newsfeed_title)
            // commitNow attaches the fragment synchronously, before firstOpen runs on it.
            supportFragmentManager.beginTransaction().replace(R.id.mainContainer, newsfeed).commitNow()
            newsfeed.firstOpen()
            // Only on a fresh start, so a recreation with saved state does not reopen the pushed
            // item.
            routeStartExtras()
        }
    }

    /** Back from another screen: another place reloads the page; the header is updated. */
    override fun onRestart() {
        super.onRestart()
        if (user.currentPlace != place) {
            place = user.currentPlace
            fragment.loadData(place)
        }
        // Runs on every restart, after any reload for a changed place.
        fragment.updateInsideData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Restored once this screen is gone, mirroring onCreate.
        user.isLKZoneNotStarted = true
        super.onDestroy()
    }

    /**
     * MAIN mode delivers on the main thread. Payload values are read as nullable strings, and any
     * other event type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusEvent(event: BusEvent) {
        when (event.eventType) {
            // For news, the url value becomes the entityName extra, which is the feed path that
            // the details screen requests.
            BusEventType.OPEN_NEWS, BusEventType.OPEN_PROMOTION -> startActivity(
                Intent(this, NewsfeedDetailsActivity::class.java).putExtra("entityName", event.getValue("url") as String?)
                    .putExtra("targetId", event.getValue("targetId") as String?).putExtra("title", event.getValue("title") as String?)
            )
            BusEventType.OPEN_METRICS -> startActivity(Intent(this, MetersActivity::class.java))
            BusEventType.OPEN_SMARTHOME -> startActivity(Intent(this, SmarthomeActivity::class.java))
            BusEventType.OPEN_INVOICES -> startActivity(Intent(this, InvoicesActivity::class.java))
            else -> {}
        }
    }

    /** Start extras: the event PushHelperActivity posts to a running LK zone. */
    private fun routeStartExtras() {
        // A missing or unknown direction leaves the news feed as it is.
        val direction = intent.getStringExtra("direction") ?: return
        val event = BusEvent(START_EVENTS[direction] ?: return)
        // The plural set turns a direction into its feed path: poll becomes polls, while news
        // stays news.
        event.addValue("url", if (direction in PLURAL) direction + "s" else direction)
        event.addValue("targetId", intent.getStringExtra("eventId"))
        event.addValue("scopeTypeId", intent.getStringExtra("scopeTypeId"))
        // Directions without a title entry, such as news or invoice, get the default title.
        event.addValue("title", TITLES[direction] ?: "Новость")
        // Handled directly rather than posted, so only this activity acts on it.
        onBusEvent(event)
    }

    companion object {
        private val PLURAL = setOf("poll", "customerNotification", "communication")
        private val TITLES = mapOf("poll" to "Опрос", "customerNotification" to "Уведомление", "promotion" to "Акция")
        private val START_EVENTS = mapOf("news" to BusEventType.OPEN_NEWS, "communication" to BusEventType.OPEN_NEWS,
            "customerNotification" to BusEventType.OPEN_NEWS, "poll" to BusEventType.OPEN_NEWS,
            "promotion" to BusEventType.OPEN_PROMOTION, "invoice" to BusEventType.OPEN_INVOICES, "bill" to BusEventType.OPEN_INVOICES,
            "metric" to BusEventType.OPEN_METRICS, "smartHomeAlert" to BusEventType.OPEN_SMARTHOME)

        /** Opens the LK zone; direction, eventId and scopeTypeId name what a push asks it to show. */
        fun getActivityIntent(context: Context, direction: String?, eventId: String?, scopeTypeId: String?, clearStack: Boolean): Intent {
            val intent = Intent(context, MainActivity::class.java)
                .putExtra("direction", direction)
                .putExtra("eventId", eventId)
                .putExtra("scopeTypeId", scopeTypeId)
            // With clearStack the zone starts as the root of a new task, and earlier screens are
            // dropped.
            if (clearStack) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }
    }
}
