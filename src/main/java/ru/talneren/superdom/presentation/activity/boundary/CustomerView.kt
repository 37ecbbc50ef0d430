/*
 * Holds the commands that a customer card screen takes from its presenter: state switches, text
 * setters, visibility toggles and click setups. Under AddToEndSingleStrategy, Moxy keeps the last
 * call of each method and replays it when a view attaches again, so the card is rebuilt after
 * recreation. The three @OneExecution methods (error message, remove question and completeWork)
 * run once and are not replayed.
 */
package ru.talneren.superdom.presentation.activity.boundary

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

@StateStrategyType(AddToEndSingleStrategy::class)
interface CustomerView : MvpView {
    fun showProgress()
    fun showContent()
    fun showError()
    fun setNameText(text: String)
    fun setStatusText(text: String)
    fun setDateText(text: String)
    fun setPhoneText(text: String)
    fun initPhoneClick(phone: String)
    fun setEmailText(text: String)
    fun initEmailClick(email: String)
    fun setPhoneLayVisibility(visibility: Boolean)
    fun setEmailLayVisibility(visibility: Boolean)
    fun setContactsLayVisibility(visibility: Boolean)
    fun setRemoveLayVisibility(visibility: Boolean)
    fun setPaymentDateVisibility(visibility: Boolean)
    fun setPaymentDateText(text: String)
    fun initPaymentLayoutEdit(currentDay: Int)
    fun initAvatar(url: String)
    fun initShareLayoutClick(link: String)
    fun showProgressDialog(message: String)
    fun hideProgressDialog()

    @OneExecution
    fun setErrorMessage(title: String?, message: String?)

    @OneExecution
    fun askForRemoveCustomer()

    @OneExecution
    fun completeWork()
}
