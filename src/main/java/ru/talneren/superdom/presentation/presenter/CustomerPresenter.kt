/*
 * Drives a customer card through CustomerView using profileApiCall. Loading GETs the customer,
 * parses the JSON with Gson and pushes every field to the view. Contact rows that are empty are
 * hidden, and so is the payment row when no day is set. Saving the day PUTs it and updates the row
 * in place; removing DELETEs the customer and then tells the view its work is complete. Both
 * actions share one error path, which hides the progress dialog and shows the message.
 */
package ru.talneren.superdom.presentation.presenter

import com.google.gson.Gson
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.core.reportStringEvent
import ru.talneren.superdom.data.http.model.response.data.CustomerData
import ru.talneren.superdom.data.api.jsonBody
import ru.talneren.superdom.domain.interactor.profileApiCall
import ru.talneren.superdom.presentation.activity.boundary.CustomerView

/** Loads one customer of the place and decides what the card shows; saves the payment day, removes. */
@InjectViewState
class CustomerPresenter(private val customerId: String) : MvpPresenter<CustomerView>() {

    fun loadCustomerData() {
        viewState.showProgress()
        // A load error switches the whole screen to its error state as well as setting the
        // message, unlike onActionError, which only closes the dialog.
        profileApiCall("GET", "customers/$customerId", null, { title, message ->
            viewState.showError()
            viewState.setErrorMessage(title, message)
        }) { showCustomer(Gson().fromJson(it, CustomerData::class.java)) }
    }

    private fun showCustomer(customer: CustomerData) = with(viewState) {
        val phone = customer.phone.orEmpty()
        val email = customer.email.orEmpty()
        setNameText(customer.name.orEmpty())
        setStatusText(customer.status.orEmpty())
        setDateText("Добавлен " + customer.dateCreated.orEmpty())
        setPhoneText(phone)
        initPhoneClick(phone)
        setEmailText(email)
        initEmailClick(email)
        setPhoneLayVisibility(phone.isNotEmpty())
        setEmailLayVisibility(email.isNotEmpty())
        // Example: an empty phone with an email given shows the contacts block with only the email
        // row.
        setContactsLayVisibility(phone.isNotEmpty() || email.isNotEmpty())
        setRemoveLayVisibility(customer.canRemove)
        setPaymentDateVisibility(customer.paymentDay != null)
        // Editing is set up only when a day is present and the customer data allows it.
        customer.paymentDay?.let {
            setPaymentDateText(paymentDayText(it))
            if (customer.canEditPaymentDay) initPaymentLayoutEdit(it)
        }
        if (!customer.avatar.isNullOrEmpty()) initAvatar(customer.avatar)
        if (!customer.inviteLink.isNullOrEmpty()) initShareLayoutClick(customer.inviteLink)
        showContent()
    }

    private fun paymentDayText(day: Int) = "$day число каждого месяца"

    fun updatePaymentDay(day: Int) {
        viewState.showProgressDialog("Сохранение")
        // The day is written unquoted into the JSON, so 15 gives {"paymentDay":15}.
        profileApiCall("PUT", "customers/$customerId/payment-day", jsonBody("{\"paymentDay\":$day}"), ::onActionError) {
            viewState.hideProgressDialog()
            viewState.setPaymentDateText(paymentDayText(day))
            viewState.initPaymentLayoutEdit(day)
        }
    }

    fun askForRemoveCustomer() {
        viewState.askForRemoveCustomer()
    }

    fun removeCustomer() {
        viewState.showProgressDialog("Удаление")
        profileApiCall("DELETE", "customers/$customerId", null, ::onActionError) {
            viewState.hideProgressDialog()
            viewState.completeWork()
        }
    }

    private fun onActionError(title: String?, message: String?) {
        viewState.hideProgressDialog()
        viewState.setErrorMessage(title, message)
    }

    fun sendCustomerShareResult() {
        reportStringEvent(MyApplication.getInstance().context, "CUSTOMER_SHARE")
    }
}
