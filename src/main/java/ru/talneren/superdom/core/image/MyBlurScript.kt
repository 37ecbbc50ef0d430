package ru.talneren.superdom.core.image

import android.graphics.Bitmap
import kotlin.math.max

/** Blurs by scaling down radius times and back up with filtering. */
class MyBlurScript {
    fun fastblur(source: Bitmap, scale: Float, radius: Int): Bitmap {
        val w = max(1, (source.width * scale).toInt())
        val h = max(1, (source.height * scale).toInt())
        val small = Bitmap.createScaledBitmap(source, max(1, w / radius), max(1, h / radius), true)
        return Bitmap.createScaledBitmap(small, w, h, true)
    }
}
