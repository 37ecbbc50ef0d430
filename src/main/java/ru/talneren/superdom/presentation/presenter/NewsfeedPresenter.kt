/*
 * Keeps a separate Feed of paging state for the general and the service feed, and routes each call
 * through the Feed for the current tab. The interactor is injected in init and answers through one
 * listener. General filters trigger that feed's first page unless it is already loaded. Each page
 * result updates its Feed and shows it if that Feed is current. A badge load started with progress
 * marks both feeds stale and runs loadData again. One loading flag covers both feeds, so a page
 * request for one holds back paging of the other until it returns or fails.
 */
package ru.talneren.superdom.presentation.presenter

import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.data.http.model.response.data.*
import ru.talneren.superdom.domain.interactor.boundary.NewsfeedInteractor
import ru.talneren.superdom.domain.listener.NewsfeedListener
import ru.talneren.superdom.presentation.activity.boundary.NewsfeedView

/** The general (of one type or all) and the service feed, paged by fromRow, kept until a reload. */
@InjectViewState
class NewsfeedPresenter : MvpPresenter<NewsfeedView>() {
    @Inject
    lateinit var interactor: NewsfeedInteractor

    /**
     * fromRow counts the items received and is where the next page starts. loaded marks that a
     * first page arrived, and clearing it forces a load from row 0 on the next loadData.
     */
    private class Feed(var fromRow: Int = 0, var loaded: Boolean = false, var isLastPage: Boolean = false,
                       var placeholder: GeneralNewsPlaceholderData? = null)

    private val general = Feed()
    private val service = Feed()
    private var isServiceScreen = false
    private var selectedType: GeneralNewsFiltersTypeData? = null
    private var loading = false
    private var reloadAfterBadges = false
    /**
     * Every tab-dependent step reads this, so switchScreenToService changes which Feed all later
     * calls use.
     */
    private val current get() = if (isServiceScreen) service else general

    init {
        MyApplication.getAppComponent().inject(this)
        interactor.setListener(object : NewsfeedListener {
            override fun onLoadGeneralFiltersCompleteListener(result: GeneralNewsFiltersData) {
                if (isServiceScreen) return
                viewState.updateFilters(result.newsFeedTypes)
                // An already loaded general feed is only redisplayed, so returning to the tab
                // keeps its pages.
                if (general.loaded) showFeed() else loadGeneral(0, true)
            }

            override fun onLoadBadgesCompleteListener(result: BadgesData) {
                viewState.updateBadge(result.general, result.service)
                // Only a badge load started with progress continues past here; the flag is cleared
                // first so the reload runs once per request.
                if (!reloadAfterBadges) return
                reloadAfterBadges = false
                general.loaded = false
                service.loaded = false
                loadData()
            }

            override fun onLoadGeneralNewsFeedCompleteListener(result: NewsFeedData<GeneralNewsFeedItemData>, resetData: Boolean) {
                viewState.updateGeneralNewsFeed(result.items, resetData)
                onPage(general, result, resetData)
            }

            override fun onLoadServiceNewsFeedCompleteListener(result: NewsFeedData<ServiceNewsFeedItemData>, resetData: Boolean) {
                viewState.updateServiceNewsFeed(result.items, resetData)
                onPage(service, result, resetData)
            }

            override fun onLoadReadAllNewsfeedsCompleteListener() {
                // This badge load clears the reload flag, so its reply does not reload the feeds;
                // the other tab is then marked stale and the current one is refetched from row 0.
                loadBadges(false)
                (if (isServiceScreen) general else service).loaded = false
                refreshNewsfeed()
            }

            override fun onLoadingError(title: String?, message: String?) {
                loading = false
                // A failure also cancels a pending reload after badges and clears loading, so
                // paging can resume.
                reloadAfterBadges = false
                viewState.setErrorMessage(title ?: MyApplication.getInstance().context.getString(R.string.connection_error), message.orEmpty())
                viewState.showError()
            }
        })
    }

    /** With progress, both feeds reload after the badges (first open, retry, new place). */
    fun loadBadges(withProgress: Boolean = true) {
        if (withProgress) viewState.showProgress()
        // A load without progress cancels any reload that is still pending from an earlier call
        // with progress.
        reloadAfterBadges = withProgress
        interactor.loadBadges()
    }

    fun checkTabStatus() {
        if (isServiceScreen) viewState.enableServiceTab() else viewState.enableGeneralTab()
    }

    fun switchScreenToService(showServiceNewsfeed: Boolean) {
        isServiceScreen = showServiceNewsfeed
    }

    /** Loads the current tab's first page if it has none. */
    fun loadData() {
        if (!current.loaded) viewState.showProgress()
        // The general tab always requests filters first, passing its fromRow; whether a page then
        // loads is decided when the filters arrive.
        if (!isServiceScreen) interactor.loadGeneralFilters(general.fromRow)
        else if (service.loaded) showFeed()
        else loadService(0, true)
    }

    fun refreshNewsfeed() {
        if (isServiceScreen) loadService(0, true) else loadGeneral(0, true)
    }

    fun selectGeneralNewsfeedFilterType(type: GeneralNewsFiltersTypeData) {
        // Picking the selected type again clears it, so no type id is sent; either way the general
        // feed restarts at row 0.
        selectedType = if (selectedType?.id == type.id) null else type
        viewState.showProgress()
        loadGeneral(0, true)
    }

    /** False when there is no next page or a load runs. */
    fun loadNextPage(): Boolean {
        if (loading || !current.loaded || current.isLastPage) return false
        if (isServiceScreen) loadService(service.fromRow, false) else loadGeneral(general.fromRow, false)
        return true
    }

    /** Reads the chosen type of the general feed, else everything (0). */
    fun makeReadAllNewsfeeds() {
        interactor.makeReadAllNewsfeeds(if (isServiceScreen) 0 else selectedType?.id ?: 0)
    }

    private fun loadGeneral(fromRow: Int, resetData: Boolean) {
        loading = true
        interactor.loadGeneralNewsFeed(fromRow, selectedType?.id?.toString(), resetData)
    }

    private fun loadService(fromRow: Int, resetData: Boolean) {
        loading = true
        interactor.loadServiceNewsFeed(fromRow, resetData)
    }

    private fun onPage(feed: Feed, result: NewsFeedData<*>, resetData: Boolean) {
        loading = false
        // Example: with fromRow at 20, a next page of 10 gives 30; a reset page of 15 gives 15.
        feed.fromRow = (if (resetData) 0 else feed.fromRow) + result.items.size
        // Only an empty page ends paging, so the end is found by one extra request that returns
        // nothing.
        feed.isLastPage = result.items.isEmpty()
        feed.loaded = true
        // A placeholder is kept only when the feed is still empty after this page, as with a reset
        // page that has no items.
        feed.placeholder = if (feed.fromRow == 0) result.placeholder else null
        // A page for the hidden tab is stored but not shown until showFeed runs with that tab
        // current.
        if (feed === current) showFeed()
    }

    private fun showFeed() {
        viewState.showContent()
        // Each display sets the placeholder from the current Feed, so switching tabs does not
        // leave the other tab's text in place.
        current.placeholder?.let { viewState.showPlaceholderText(it) } ?: viewState.hidePlaceholderText()
    }
}
