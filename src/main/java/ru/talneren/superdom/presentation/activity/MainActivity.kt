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
import ru.talneren.superdom.domain.events.BusEvent
import ru.talneren.superdom.domain.events.BusEventType

/** The LK zone. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MyApplication.getInstance().user.isLKZoneNotStarted = false
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusEvent(event: BusEvent) {
        when (event.eventType) {
            BusEventType.OPEN_METRICS -> startActivity(Intent(this, MetersActivity::class.java))
            BusEventType.OPEN_SMARTHOME -> startActivity(Intent(this, SmarthomeActivity::class.java))
            BusEventType.OPEN_INVOICES -> startActivity(Intent(this, InvoicesActivity::class.java))
            else -> {}
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        MyApplication.getInstance().user.isLKZoneNotStarted = true
        super.onDestroy()
    }

    companion object {
        /** Opens the LK zone; direction, eventId and scopeTypeId name what a push asks it to show. */
        fun getActivityIntent(context: Context, direction: String?, eventId: String?, scopeTypeId: String?, clearStack: Boolean): Intent {
            val intent = Intent(context, MainActivity::class.java)
                .putExtra("direction", direction)
                .putExtra("eventId", eventId)
                .putExtra("scopeTypeId", scopeTypeId)
            if (clearStack) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }
    }
}
