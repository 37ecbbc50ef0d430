/*
 * Is the base for views that show an error from a title and a message, either of which may be
 * null.
 */
package ru.talneren.superdom.presentation.activity.boundary.base

import moxy.MvpView

interface BaseView : MvpView {
    fun showError(title: String?, message: String?)
}
