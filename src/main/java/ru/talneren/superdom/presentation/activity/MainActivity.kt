package ru.talneren.superdom.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication

/** The LK zone. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MyApplication.getInstance().user.isLKZoneNotStarted = false
    }

    override fun onDestroy() {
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
