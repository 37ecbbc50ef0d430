/*
 * Base for presenters whose views extend BaseView: each subclass must implement loadData, with or
 * without a progress indicator, and showError passes a title and message to the view state.
 */
package ru.talneren.superdom.presentation.presenter.base

import moxy.MvpPresenter
import ru.talneren.superdom.presentation.activity.boundary.base.BaseView

abstract class BasePresenter<V : BaseView> : MvpPresenter<V>() {
    abstract fun loadData(withProgress: Boolean)

    protected fun showError(title: String?, message: String?) {
        viewState.showError(title, message)
    }
}
