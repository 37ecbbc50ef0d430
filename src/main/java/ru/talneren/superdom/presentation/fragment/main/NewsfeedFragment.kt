package ru.talneren.superdom.presentation.fragment.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import moxy.presenter.InjectPresenter

import org.greenrobot.eventbus.EventBus

import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.core.base.BaseMainFragment
import ru.talneren.superdom.core.page.StatusBar
import ru.talneren.superdom.core.page.ThemeColorUtil
import ru.talneren.superdom.core.reportAnalyticsEvent
import ru.talneren.superdom.core.reportStringEvent
import ru.talneren.superdom.data.http.model.response.data.GeneralNewsFeedItemData
import ru.talneren.superdom.data.http.model.response.data.GeneralNewsFiltersTypeData
import ru.talneren.superdom.data.http.model.response.data.GeneralNewsPlaceholderData
import ru.talneren.superdom.data.http.model.response.data.ServiceNewsFeedItemData
import ru.talneren.superdom.databinding.FragmentNewsfeedBinding
import ru.talneren.superdom.domain.entity.AnalyticsEvent
import ru.talneren.superdom.domain.events.BusEvent
import ru.talneren.superdom.domain.events.BusEventType
import ru.talneren.superdom.presentation.activity.NewsfeedDetailsActivity
import ru.talneren.superdom.presentation.activity.boundary.NewsfeedView
import ru.talneren.superdom.presentation.adapter.NewsfeedFiltersAdapter
import ru.talneren.superdom.presentation.adapter.NewsfeedNewAdapter
import ru.talneren.superdom.presentation.presenter.NewsfeedPresenter
import ru.talneren.superdom.presentation.widget.global.CustomPageHeaderView

/**
 * Moxy view for the newsfeed screen: it forwards taps, refreshes and tab switches to
 * NewsfeedPresenter and draws whatever the presenter sends back through the NewsfeedView
 * callbacks.
 */
class NewsfeedFragment : BaseMainFragment(), NewsfeedView {
    @InjectPresenter
    lateinit var presenter: NewsfeedPresenter

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var _binding: FragmentNewsfeedBinding? = null
    /**
     * Throws IllegalArgumentException if a view is touched before onCreateView has set _binding
     * or after onDestroyView has cleared it.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Last known unread counts for the general and service tabs; updateBadge keeps the old value
     * when it is given null.
     */
    private var gBadge: Int = 0
    private var sBadge: Int = 0

    private val newsfeedFiltersAdapter: NewsfeedFiltersAdapter by lazy {
        NewsfeedFiltersAdapter()
    }

    /**
     * Both feed adapters are built once with the fragment rather than per view, so their loaded
     * items survive a view rebuild.
     */
    private val generalNewsfeedAdapter: NewsfeedNewAdapter = NewsfeedNewAdapter()
    private val serviceNewsfeedAdapter: NewsfeedNewAdapter = NewsfeedNewAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentNewsfeedBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * The adapters are detached while binding is still valid; clearing _binding first would make
     * the binding getter throw inside the with block.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters outlive the view: they let go of its lists.
        with(binding) {
            filterRecyclerView.adapter = null
            generalRecyclerView.adapter = null
            serviceRecyclerView.adapter = null
        }
        _binding = null
    }

    /**
     * setupTopMargin and updateHeader size and fill the header first, and initAdapters must attach
     * the lists before updateTabs toggles their visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTopMargin()
        updateHeader()
        initAdapters()
        updateTabs()
        setupView()
        // Shows the badge stored on the user until the presenter reports fresh counts through
        // updateBadge.
        binding.pageHeaderView.setHomeBadge(user.currentPlaceBadge)
    }

    private fun initAdapters() {
        with(binding) {
            filterRecyclerView.adapter = newsfeedFiltersAdapter
            filterRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayout.HORIZONTAL, false)
            generalRecyclerView.adapter = generalNewsfeedAdapter
            generalRecyclerView.layoutManager = LinearLayoutManager(generalRecyclerView.context)
            serviceRecyclerView.adapter = serviceNewsfeedAdapter
            serviceRecyclerView.layoutManager = LinearLayoutManager(serviceRecyclerView.context)

            // The listener gets this binding and this fragment; a new one is registered each time
            // a view is created.
            contentLayout.viewTreeObserver.addOnScrollChangedListener(NewsfeedFragmentScrollListener(binding, this@NewsfeedFragment))
        }

        // Each filter tap logs an analytics string holding the filter title before the presenter
        // applies that filter.
        newsfeedFiltersAdapter.setSelectTypeClickListener {
            reportStringEvent(requireContext(), "События: нажатие на фильтр ${it.title}")
            presenter.selectGeneralNewsfeedFilterType(it)
        }

        generalNewsfeedAdapter.selectGeneralItemClickListener = ::openGeneralNewsfeed
        serviceNewsfeedAdapter.selectServiceItemClickListener = ::openServiceNewsfeed
    }

    private fun openGeneralNewsfeed(newsFeedItemData: GeneralNewsFeedItemData) {
        val intent = Intent(mContext, NewsfeedDetailsActivity::class.java)
        intent.putExtra("title", newsFeedItemData.newsFeedTypeTitle)
        // Only the type name "generalMeeting" is rewritten, to "general-meeting"; every other type
        // name is passed to the details screen unchanged.
        val newsFeedTypeName = when (newsFeedItemData.newsFeedTypeName) {
            "generalMeeting" -> "general-meeting"
            else -> newsFeedItemData.newsFeedTypeName
        }
        intent.putExtra("entityName", newsFeedTypeName)
        intent.putExtra("targetId", newsFeedItemData.id)
        startActivityForResult(intent, 0)
    }

    /**
     * Service items open with a fixed title and the entity name "communications", so only the item
     * id varies.
     */
    private fun openServiceNewsfeed(newsFeedItemData: ServiceNewsFeedItemData) {
        val intent = Intent(mContext, NewsfeedDetailsActivity::class.java)
        intent.putExtra("title", "Новость")
        intent.putExtra("entityName", "communications")
        intent.putExtra("targetId", newsFeedItemData.id)
        startActivityForResult(intent, 0)
    }

    private fun setupView() {
        with(binding) {
            // Each tab tap logs its own analytics event and then runs the same switch path with
            // the matching flag.
            generalTabContainer.setOnClickListener {
                reportAnalyticsEvent(context, AnalyticsEvent.EVENTS_SWITCH_EVENT)
                switchServicesTab(false)
            }
            servicesTabContainer.setOnClickListener {
                reportAnalyticsEvent(context, AnalyticsEvent.EVENTS_SWITCH_SERVICE)
                switchServicesTab(true)
            }

            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
            // Pull-to-refresh reloads the badges, passing false, and refreshes the feed;
            // showContent is what stops the spinner again.
            swipeRefreshLayout.setOnRefreshListener {
                presenter.loadBadges(false)
                presenter.refreshNewsfeed()
            }

            optionsFAB.setOnClickListener(OptionsFabClickListener(this@NewsfeedFragment))
            // The retry button calls loadBadges with its default argument, unlike pull-to-refresh,
            // which passes false.
            statusLayout.updateButton.setOnClickListener { presenter.loadBadges() }
        }
    }

    /**
     * The presenter is told the new tab before updateTabs calls checkTabStatus, so the check sees
     * the new choice, and data is loaded only after that.
     */
    private fun switchServicesTab(showServiceNewsfeed: Boolean) {
        presenter.switchScreenToService(showServiceNewsfeed)
        updateTabs()
        presenter.loadData()
    }

    private fun updateTabs() {
        with(binding) {
            // Only a count of exactly zero hides a badge dot; any other value, including a
            // negative one, shows it.
            generalBadge.visibility = if (gBadge == 0) View.GONE else View.VISIBLE
            servicesBadge.visibility = if (sBadge == 0) View.GONE else View.VISIBLE
        }
        presenter.checkTabStatus()
    }

    /**
     * The first three views passed to settingTab are shown and the last three hidden, so here the
     * general list wins over the service list.
     */
    override fun enableGeneralTab() {
        binding.run {
            settingTab(
                generalTitle, generalSelector, generalRecyclerView,
                servicesTitle, servicesSelector, serviceRecyclerView
            )
        }
    }

    override fun enableServiceTab() {
        binding.run {
            settingTab(
                servicesTitle, servicesSelector, serviceRecyclerView,
                generalTitle, generalSelector, generalRecyclerView
            )
        }
    }

    /**
     * The filter strip becomes visible whenever filters arrive; updateServiceNewsFeed hides it
     * again, so it stays up only while the general feed is loading data.
     */
    override fun updateFilters(newsFeedTypes: ArrayList<GeneralNewsFiltersTypeData>) {
        newsfeedFiltersAdapter.setData(newsFeedTypes)
        binding.filterRecyclerView.visibility = View.VISIBLE
    }

    override fun showPlaceholderText(placeholder: GeneralNewsPlaceholderData) {
        binding.statusLayout.run {
            placeholderTitle.text = placeholder.title
            placeholderDescription.text = placeholder.description
            placeholderLayout.visibility = View.VISIBLE
        }
    }

    override fun hidePlaceholderText() {
        binding.statusLayout.placeholderLayout.visibility = View.GONE
    }

    override fun updateGeneralNewsFeed(generalNewsFeedItemData: ArrayList<GeneralNewsFeedItemData>, resetData: Boolean) {
        // The incoming list is copied into a new ArrayList, so the adapter never holds the same
        // list instance the caller passed in; resetData is passed through unchanged.
        generalNewsfeedAdapter.addData(ArrayList(generalNewsFeedItemData), resetData)
    }

    override fun updateServiceNewsFeed(serviceNewsFeedItemData: ArrayList<ServiceNewsFeedItemData>, resetData: Boolean) {
        binding.filterRecyclerView.visibility = View.GONE
        serviceNewsfeedAdapter.addData(ArrayList(serviceNewsFeedItemData), resetData)
    }

    /**
     * Highlights one tab and hides the other: the active title takes the theme primary color, the
     * inactive one white in night mode or black otherwise.
     */
    private fun settingTab(
        enableTitle: TextView,
        enableSelector: View,
        enableRecycler: RecyclerView,
        disableTitle: TextView,
        disableSelector: View,
        disableRecycler: RecyclerView
    ) {
        with(enableTitle) {
            setTextColor(ThemeColorUtil.primaryColor)
        }
        enableSelector.visibility = View.VISIBLE
        enableRecycler.visibility = View.VISIBLE

        with(disableTitle) {
            setTextColor(if (MyApplication.getInstance().isNightModeEnabled) Color.WHITE else Color.BLACK)
        }
        disableSelector.visibility = View.GONE
        disableRecycler.visibility = View.GONE
    }

    /**
     * Pushes the header down by the status bar height; the params are assigned back so the view
     * lays itself out again with the new margin.
     */
    private fun setupTopMargin() {
        val paramsForPageHeaderView: ConstraintLayout.LayoutParams =
            binding.pageHeaderView.layoutParams as ConstraintLayout.LayoutParams
        paramsForPageHeaderView.topMargin = StatusBar.getHeight(mContext)
        binding.pageHeaderView.layoutParams = paramsForPageHeaderView
    }

    override fun firstOpen() {
        presenter.loadBadges()
    }

    override fun updateTopViews() {
        updateHeader()
    }

    private fun updateHeader() {
        // Night mode keeps the header's default theme; day mode asks for THEME.DARK.
        if (MyApplication.getInstance().isNightModeEnabled) {
            binding.pageHeaderView.updateViews(user, title = fragmentTitle)
        } else {
            binding.pageHeaderView.updateViews(user, theme = CustomPageHeaderView.THEME.DARK, title = fragmentTitle)
        }
    }

    override fun updateInsideData() {
        updateTopViews()
    }

    override fun scrollUp() {
        binding.contentLayout.smoothScrollTo(0, 0)
    }

    /**
     * The data string is ignored; any call just reloads the badges.
     */
    override fun loadData(data: String) {
        presenter.loadBadges()
    }

    /**
     * A null count keeps the previous value: with gBadge 3 and sBadge 2, updateBadge(null, 5)
     * leaves gBadge 3, sets sBadge 5 and stores 8 as the place badge. It then posts UPDATE_BADGES
     * on the default EventBus and redraws the tab dots.
     */
    override fun updateBadge(generalBadge: Int?, serviceBadge: Int?) {
        gBadge = generalBadge ?: gBadge
        sBadge = serviceBadge ?: sBadge
        user.currentPlaceBadge = gBadge + sBadge
        binding.pageHeaderView.setHomeBadge(user.currentPlaceBadge)
        EventBus.getDefault().post(BusEvent(BusEventType.UPDATE_BADGES))
        updateTabs()
    }

    /**
     * Only the progress view is shown here; the swipe spinner and the update button keep their
     * state until showContent or showError.
     */
    override fun showProgress() {
        setLayoutState(progressIsVisible = true)
    }

    /**
     * Clears all three loading indicators, the swipe spinner, the page-loading view and the update
     * button's progress, along with showing content.
     */
    override fun showContent() {
        binding.run {
            swipeRefreshLayout.isRefreshing = false
            newPageLoading.visibility = View.GONE
            setLayoutState(contentIsVisible = true)
            statusLayout.updateButton.dismissProgress()
        }
    }

    /**
     * Shows only the error layout, which hides content and progress, then animates the error view
     * and stops the update button's progress.
     */
    override fun showError() {
        binding.statusLayout.run {
            setLayoutState(errorIsVisible = true)
            errorView.startAnimation()
            updateButton.dismissProgress()
        }
    }

    override fun setErrorMessage(title: String, message: String) {
        binding.statusLayout.run {
            errorTitle.text = title
            errorText.text = message
        }
    }

    /**
     * Every flag defaults to false, so each call shows at most the named layout and hides the
     * other two; a call with no arguments hides all three. The placeholder is not touched here.
     */
    private fun setLayoutState(errorIsVisible: Boolean = false, contentIsVisible: Boolean = false, progressIsVisible: Boolean = false) {
        binding.run {
            contentLayout.visibility = if (contentIsVisible) View.VISIBLE else View.GONE
            statusLayout.run {
                progressLayout.visibility = if (progressIsVisible) View.VISIBLE else View.GONE
                errorLayout.visibility = if (errorIsVisible) View.VISIBLE else View.GONE
            }
        }
    }
}
