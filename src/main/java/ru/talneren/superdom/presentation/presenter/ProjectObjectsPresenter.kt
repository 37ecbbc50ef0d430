/*
 * Loads offers into a list a page at a time and drives the screen through Moxy's viewState. Each
 * request is built by load from the paging offset, the screen width, the list's target (promotion
 * or project), category and action, the chosen sort and the filters' query string. The first page
 * (fromRow 0) replaces the items and sets up the sort and filter buttons, and later pages are
 * appended. The loading and hasNext flags gate loadPagination. setFilters, applySort and
 * hideFilterApplyResults change the query, and the last two restart from the first page.
 */
package ru.talneren.superdom.presentation.presenter

import android.content.Context
import android.view.View
import moxy.MvpPresenter
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.data.api.apiRequest
import ru.talneren.superdom.data.http.model.response.data.ProjectObjectsData
import ru.talneren.superdom.data.http.model.response.item.ModalFilterItem
import ru.talneren.superdom.data.http.model.response.item.ProjectObjectItem
import ru.talneren.superdom.presentation.activity.boundary.ProjectObjectsView
import ru.talneren.superdom.presentation.adapter.ProjectObjectsAdapter
import ru.talneren.superdom.presentation.screens.public_zone.PZScreens

/** Offers (GET showcase/offers) a page at a time: of a promotion, of a project and category, or by the filters' query. */
class ProjectObjectsPresenter(context: Context) : MvpPresenter<ProjectObjectsView>() {
    /**
     * Sent as promotionId when isPromotion is set, otherwise as buildingProjectId; when null,
     * neither parameter is sent.
     */
    var targetId: String? = null
    var isPromotion = false
    var isNewFilters = false
    var action: String? = null
    /**
     * Zero means no categoryId parameter is sent.
     */
    var offerCategoryId = 0
    var screenWidth = 0
    private val adapter = ProjectObjectsAdapter(context)
    /**
     * Rows of every page loaded since the last first-page load; its size is the next page's
     * fromRow.
     */
    private val items = ArrayList<ProjectObjectItem>()
    /**
     * Appended after the other parameters exactly as it is given; empty adds nothing.
     */
    private var filterQuery = ""
    private var sort: String? = null
    /**
     * True while a request runs, so loadPagination does not start a second one.
     */
    private var loading = false
    /**
     * Copied from the last successful response; false until the first page arrives, so pagination
     * cannot run before it.
     */
    private var hasNext = false
    private var filtersOpened = false

    init {
        adapter.setOnRecyclerViewClickListener { item, _ -> viewState.openDetails(item.id.toString(), item.buildingProjectId.toString()) }
    }

    override fun onFirstViewAttach() = viewState.initObjectsRecycler(adapter)

    fun setFilters(query: String?, sorts: List<ModalFilterItem>?) {
        filterQuery = query.orEmpty()
        // Value of the first selected sort; null when the list is null or nothing is selected, and
        // then no sort parameter is sent.
        sort = sorts?.firstOrNull { it.isSelected }?.value
    }

    /** What the list is of. */
    private fun listParams() = HashMap<String, Any>().apply {
        // For example, targetId "7" with isPromotion false puts buildingProjectId=7.
        targetId?.let { put(if (isPromotion) "promotionId" else "buildingProjectId", it) }
        if (offerCategoryId != 0) put("categoryId", offerCategoryId)
        action?.let { put("action", it) }
    }

    fun loadDataAsFirst() {
        viewState.showProgress()
        load(0)
    }

    fun loadPagination() {
        // Skips while a page is loading or after a response said there is no next page.
        if (loading || !hasNext) return
        viewState.showPaginationLoad()
        // After two pages of 20 offers, this asks for fromRow=40.
        load(items.size)
    }

    private fun load(fromRow: Int) {
        loading = true
        // Gives, for example, fromRow=0&width=1080&buildingProjectId=7&categoryId=3&sort=price
        // followed by the filter query; the listParams entries come in HashMap order.
        val query = listOf("fromRow=$fromRow", "width=$screenWidth") + listParams().map { "${it.key}=${it.value}" } +
            listOfNotNull(sort?.let { "sort=$it" }, filterQuery.ifEmpty { null })
        // On failure, clearing loading lets pagination be tried again; only a failed first page
        // shows the error screen, while a later page just hides its footer loader.
        apiRequest("GET", "showcase/offers?" + query.joinToString("&"), ProjectObjectsData::class.java, { _, _ ->
            loading = false
            viewState.hidePaginationLoad()
            if (fromRow == 0) viewState.showError()
        }) { data ->
            loading = false
            hasNext = data.hasNext
            viewState.setHasNext(hasNext)
            viewState.hidePaginationLoad()
            // A first-page load drops the old rows and rebuilds the buttons from this response's
            // sorts and filters.
            if (fromRow == 0) {
                items.clear()
                initButtons(data)
            }
            items.addAll(data.items)
            // The adapter always gets the whole accumulated list, not just the new page.
            adapter.updateObjects(items)
            // The placeholder text changes only when the response carries one; its visibility
            // follows whether the list is empty.
            data.placeholder?.let { viewState.setPlaceholderData(it.title, it.description, it.emoji) }
            viewState.setPlaceholderVisibility(if (items.isEmpty()) View.VISIBLE else View.GONE)
            viewState.showContent()
        }
    }

    /** A promotion has no sort or filters; the filters' list keeps the sorts they gave it. */
    private fun initButtons(data: ProjectObjectsData) {
        // A promotion list hides the whole buttons row and leaves the sort and filter buttons
        // untouched.
        if (isPromotion) return viewState.hideButtonsLayout()
        if (isNewFilters) return
        if (data.sorts.isEmpty()) viewState.hideSortButton() else viewState.initSortButton(data.sorts)
        // The filters button gets the sorts as well as the filters.
        if (data.filters.isEmpty()) viewState.hideFiltersButton() else viewState.initFiltersButton(data.sorts, data.filters)
    }

    fun applySort(filterQuery: String?, sorts: List<ModalFilterItem>) {
        setFilters(filterQuery, sorts)
        loadDataAsFirst()
    }

    /** The filters over the list: made once, then shown as they were left. */
    fun showFilters() {
        // The filters screen is opened as a new root screen, scoped to this list's parameters, on
        // the first call only; later calls just make it visible again.
        if (!filtersOpened) MyApplication.getAppComponent().router().newRootScreen(PZScreens.Filters(null, null, listParams()))
        filtersOpened = true
        viewState.filterVisibility(View.VISIBLE)
    }

    fun hideFilterApplyResults(query: String?) {
        viewState.filterVisibility(View.GONE)
        // The alert is shown only while a non-empty filter query is in force.
        viewState.showFiltersAlert(if (query.isNullOrEmpty()) View.GONE else View.VISIBLE)
        // Null and empty count as the same query, so hiding the filters without a change does not
        // reload.
        if (query.orEmpty() != filterQuery) {
            filterQuery = query.orEmpty()
            loadDataAsFirst()
        }
    }

    /** A booked offer leaves the list. */
    fun onItemResult(isBookingProceed: Boolean) {
        if (isBookingProceed) loadDataAsFirst()
    }
}
