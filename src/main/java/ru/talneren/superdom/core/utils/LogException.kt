/*
 * Logs a throwable at error level, tagged with the caller's simple class name.
 */
package ru.talneren.superdom.core.utils

import android.util.Log

fun logException(source: Any, e: Throwable) {
    Log.e(source.javaClass.simpleName, e.message, e)
}
