/*
 * Holds the commands for a filters form: progress, the form, an error, and the result title with
 * whether a filter is active. showMessage runs once, and the others replay their last call on
 * reattach.
 */
package ru.talneren.superdom.presentation.activity.boundary

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution
import ru.talneren.superdom.domain.model.public_zone.FilterForm

@StateStrategyType(AddToEndSingleStrategy::class)
interface FiltersView : MvpView {
    fun showError(title: String?, message: String?)
    fun showProgress()
    fun showForm(form: FilterForm)
    fun setResult(title: String?, isActive: Boolean)
    @OneExecution
    fun showMessage(title: String, message: String)
}
