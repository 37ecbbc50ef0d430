package ru.talneren.superdom.data.http.model.response.data

/** Paying the unpaid invoices of one company, of the chosen kinds, at once. */
data class SinglePayData(
    val enabled: Boolean,
    val title: String,
    val company: ArrayList<CompanyData>,
    val filters: ArrayList<FilterData>,
    val buttonTitle: String,
    val buttonActive: Boolean,
    val paymentUrl: String
)
