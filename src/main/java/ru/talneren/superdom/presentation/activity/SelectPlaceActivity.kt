/*
 * Shows the user's places and registrations as one list through a Moxy presenter, which does the
 * loading and calls back through SelectPlaceView. The raw rows are kept beside the adapter's
 * strings so a tapped position maps back to its data; choosing a place passes its ids to the
 * presenter and finishes. Progress, retry button and content are switched by show(). Filter
 * checkboxes and the company dialog send changes back to the presenter, and updateButton stores
 * the payment link the pay button opens.
 */
package ru.talneren.superdom.presentation.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import ru.talneren.superdom.R
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerPlaceData
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerRegistrationData
import ru.talneren.superdom.data.http.model.response.data.FilterData
import ru.talneren.superdom.data.http.model.response.data.RegistrationAndPlaceClass
import ru.talneren.superdom.data.http.model.response.data.SinglePayData
import ru.talneren.superdom.presentation.activity.boundary.SelectPlaceView
import ru.talneren.superdom.presentation.presenter.CompanyModel
import ru.talneren.superdom.presentation.presenter.SelectPlacePresenter
import ru.talneren.superdom.presentation.widget.global.CustomEditTextView

/** The place selector: places and registrations, search, choosing a place, the single pay sheet. */
class SelectPlaceActivity : MvpAppCompatActivity(), SelectPlaceView {
    @InjectPresenter
    lateinit var presenter: SelectPlacePresenter

    /**
     * Same order as the adapter strings, so one list position indexes both.
     */
    private var rows: List<RegistrationAndPlaceClass> = emptyList()
    private val adapter by lazy { ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) }
    /**
     * The lazy views resolve on first use, which comes after setContentView in onCreate.
     */
    private val placesList by lazy { findViewById<ListView>(R.id.placesList) }
    private val companyCard by lazy { findViewById<TextView>(R.id.companyCard) }
    private val filtersLayout by lazy { findViewById<LinearLayout>(R.id.filtersLayout) }
    private val payButton by lazy { findViewById<Button>(R.id.payButton) }
    /**
     * Empty until updateViewState; with currentBuilding it decides which place row is marked.
     */
    private var currentPlace = ""
    private var currentBuilding = ""
    /**
     * Set by updateButton; the pay button opens whatever it holds.
     */
    private var paymentUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_place)
        placesList.adapter = adapter
        placesList.setOnItemClickListener { _, _, position, _ ->
            (rows[position] as? CurrentCustomerPlaceData)?.let {
                presenter.setCurrentPlaceAndBuildingData(it.placeId, it.buildingId)
                finish()
            }
        }
        findViewById<CustomEditTextView>(R.id.searchField).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit sends the whole current text.
            override fun afterTextChanged(s: Editable) = presenter.updateSearch(s.toString())
        })
        findViewById<View>(R.id.updateButton).setOnClickListener { load() }
        findViewById<View>(R.id.addPlaceButton).setOnClickListener { presenter.openNewPlaceActivity() }
        findViewById<View>(R.id.payFirstButton).setOnClickListener { presenter.loadPayFirst() }
        companyCard.setOnClickListener { presenter.showSelectCompany() }
        payButton.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl))) }
        // After recreation the Moxy presenter is kept and supplies the state, so only a fresh
        // start loads.
        if (savedInstanceState == null) load()
    }

    private fun load() {
        show(R.id.progress)
        presenter.loadPlaceAndRegistrationData()
    }

    private fun show(id: Int) {
        // The update button doubles as the failure view: showPlaceError shows it alone so the user
        // can retry.
        for (view in intArrayOf(R.id.progress, R.id.updateButton, R.id.content))
            findViewById<View>(view).visibility = if (view == id) View.VISIBLE else View.GONE
    }

    override fun updateViewState(
        places: List<CurrentCustomerPlaceData>,
        registrations: List<CurrentCustomerRegistrationData>,
        currentBuilding: String,
        currentPlace: String
    ) {
        // The current ids are stored before the rows are built, so the mark lands on the right
        // place.
        this.currentPlace = currentPlace
        this.currentBuilding = currentBuilding
        findViewById<View>(R.id.noPlaces).visibility = View.GONE
        // Places come before registrations; e.g. two places and one registration give positions 0
        // and 1 to the places and 2 to the registration.
        setAdapterData(ArrayList(places + registrations))
        show(R.id.content)
    }

    override fun showNoPlaces() {
        findViewById<View>(R.id.noPlaces).visibility = View.VISIBLE
        show(R.id.content)
    }

    override fun showPlaceError() = show(R.id.updateButton)

    override fun showContent() = show(R.id.content)

    /** The current place is marked ✓. */
    override fun setAdapterData(list: ArrayList<RegistrationAndPlaceClass>) {
        rows = list
        adapter.clear()
        // Any row that isn't a place is cast to a registration, so the list may hold only these
        // two types; a place is marked only when both its placeId and buildingId match.
        for (row in list) adapter.add(when (row) {
            is CurrentCustomerPlaceData -> (if (row.placeId == currentPlace && row.buildingId == currentBuilding) "✓ " else "") +
                row.address + "\n" + row.buildingTitle
            else -> (row as CurrentCustomerRegistrationData).address + "\n" + row.status
        })
    }

    /**
     * The position is ignored and the whole list is redrawn.
     */
    override fun updatePlacesOrRegistrationsAdapter(position: Int) = adapter.notifyDataSetChanged()

    /**
     * Shows a dialog rather than a screen: one "address: status" line per registration, or the
     * no-registrations text when there are none.
     */
    override fun openNewPlaceActivity(registrations: List<CurrentCustomerRegistrationData>) = showError(
        getString(R.string.select_place_add),
        registrations.joinToString("\n") { it.address + ": " + it.status }.ifEmpty { getString(R.string.select_place_no_registrations) }
    )

    override fun showBottomSheet() {
        findViewById<View>(R.id.singlePaySheet).visibility = View.VISIBLE
    }

    override fun setSinglePayTitle(title: String) {
        findViewById<TextView>(R.id.singlePayTitle).text = title
    }

    override fun setCompanyTitle(title: String) {
        companyCard.visibility = View.VISIBLE
        companyCard.text = title
    }

    override fun hideCompanyCard() {
        companyCard.visibility = View.GONE
    }

    override fun initRecycler(list: ArrayList<FilterData>) {
        // Every call rebuilds the checkboxes from scratch.
        filtersLayout.removeAllViews()
        for (filter in list) filtersLayout.addView(CheckBox(this).apply {
            text = filter.title
            // The checked state is set before the listener exists, so filling the list doesn't
            // trigger reloads.
            isChecked = filter.active
            setOnCheckedChangeListener { _, checked ->
                presenter.workWithFilters(checked, filter.id)
                // Runs after workWithFilters, so the reload sees the changed filter.
                presenter.loadWithFilters()
            }
        })
    }

    override fun updateButton(data: SinglePayData) {
        payButton.text = data.buttonTitle
        // The link is stored even when the button is disabled.
        payButton.isEnabled = data.buttonActive
        paymentUrl = data.paymentUrl
    }

    override fun showSelectCompany(companies: ArrayList<CompanyModel>) {
        // The tapped index picks from the same companies list whose titles were shown, so the
        // order matches.
        AlertDialog.Builder(this)
            .setItems(companies.map { it.title }.toTypedArray()) { _, which -> presenter.companyChanged(companies[which].id) }
            .show()
    }

    override fun showError(title: String?, message: String?) {
        // The OK button only dismisses; a null title or message is accepted.
        AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
