/*
 * Resolves R.color.primary through MyApplication's context on each read, so MyApplication must be
 * initialised first.
 */
package ru.talneren.superdom.core.page

import androidx.core.content.ContextCompat
import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication

object ThemeColorUtil {
    @JvmStatic
    val primaryColor: Int
        get() = ContextCompat.getColor(MyApplication.getInstance().context, R.color.primary)
}
