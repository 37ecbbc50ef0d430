package ru.talneren.superdom.presentation._common

/** A screen that handles back itself; false leaves it to the activity. */
interface BackButtonListener {
    fun onBackPressed(): Boolean
}
