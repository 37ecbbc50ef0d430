package ru.talneren.superdom.core.page

import android.os.Bundle
import ru.talneren.superdom.core.MyApplication

/** A push extra as text; a missing one is "". */
fun getExtrasData(extras: Bundle?, key: String): String = extras?.get(key)?.toString() ?: ""

/** True while the pushed place can only be shown in the public zone: nobody is signed in, or it names no place. */
fun checkNotificationPlaceId(placeId: String): Boolean =
    MyApplication.getInstance().user.token.isEmpty() || placeId.isBlank()

/** True when the pushed building is already the current one. */
fun checkNotificationBuildingId(buildingId: String): Boolean =
    MyApplication.getInstance().user.currentBuilding == buildingId
