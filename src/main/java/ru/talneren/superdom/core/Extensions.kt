package ru.talneren.superdom.core

import android.content.Context
import android.util.Log
import ru.talneren.superdom.domain.entity.AnalyticsEvent

// Analytics stand-in: events are logged, nothing is sent.
fun reportAnalyticsEvent(context: Context?, event: AnalyticsEvent) {
    reportStringEvent(context, event.name)
}

fun reportStringEvent(context: Context?, event: String) {
    Log.i("Analytics", event)
}
