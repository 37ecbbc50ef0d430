/*
 * Shows a paged list of items and lets the user filter and sort it, with ProjectObjectsPresenter
 * doing the loading and calling back through ProjectObjectsView. onCreate picks one of three modes
 * from the launching intent (promotion, new-filter or default), configures the presenter and
 * starts the first load. Scrolling past half the loaded rows asks for the next page while hasNext
 * is true. Filter results arrive as EventBus events that update filterQuery and re-query. The
 * Cicerone navigator is attached only while the activity is resumed.
 */
package ru.talneren.superdom.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.terrakok.cicerone.Navigator;
import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.androidx.AppNavigator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.talneren.superdom.R;
import ru.talneren.superdom.core.ExtensionsKt;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.core.list.MarginItemDecoration;
import ru.talneren.superdom.core.page.ScreenUtil;
import ru.talneren.superdom.core.page.StatusBar;
import ru.talneren.superdom.data.http.items.FiltersButtonItem;
import ru.talneren.superdom.data.http.model.response.item.ModalFilterItem;
import ru.talneren.superdom.domain.entity.AnalyticsEvent;
import ru.talneren.superdom.domain.events.BusEvent;
import ru.talneren.superdom.presentation._common.BackButtonListener;
import ru.talneren.superdom.presentation.activity.boundary.ProjectObjectsView;
import ru.talneren.superdom.presentation.adapter.ProjectObjectsAdapter;
import ru.talneren.superdom.presentation.dialog.FiltersDialog;
import ru.talneren.superdom.presentation.presenter.ProjectObjectsPresenter;
import ru.talneren.superdom.presentation.widget.global.NavigationShadowView;

public class ProjectObjectsActivity extends MvpAppCompatActivity implements ProjectObjectsView {

  /**
   * Intent extra keys. The two flags select the mode in onCreate, with promotion checked first.
   * SORTS carries the sort options and QUERY carries the filter query, both used only in
   * new-filter mode.
   */
  public static final String IS_PROMOTION_OPEN = "is_promotion_open";
  public static final String IS_NEW_FILTER_OPEN = "is_new_filter_open";
  public static final String SORTS = "sorts";
  public static final String QUERY = "query";

  /**
   * Created through provide(); Moxy keeps the same presenter across configuration changes.
   */
  @InjectPresenter ProjectObjectsPresenter presenter;

  @BindView(R.id.objectsRecycler) RecyclerView objectsRecycler;
  @BindView(R.id.contentLayout) RelativeLayout contentLayout;
  @BindView(R.id.errorLayout) RelativeLayout errorLayout;
  @BindView(R.id.progressLayout) RelativeLayout progressLayout;
  @BindView(R.id.navFragmentContainer) FrameLayout navFragmentContainer;
  @BindView(R.id.paginationProgressBar) RelativeLayout paginationProgressBar;
  @BindView(R.id.filtersButtonContainer) RelativeLayout filtersButtonContainer;
  @BindView(R.id.sortButtonContainer) RelativeLayout sortButtonContainer;
  @BindView(R.id.buttonsLayout) LinearLayout buttonsLayout;

  @BindView(R.id.pageTitle) TextView pageTitle;
  @BindView(ru.talneren.cloudnine.R.id.placeholderLayout) RelativeLayout placeholderLayout;
  @BindView(R.id.placeholderTitle) TextView placeholderTitle;
  @BindView(R.id.placeholderDesc) TextView placeholderDesc;
  @BindView(R.id.placeholderImage) TextView placeholderImage;
  @BindView(R.id.goBackButton) ImageView goBackButton;
  @BindView(R.id.filtersAlert) ImageView filtersAlert;
  @BindView(R.id.headShadow) NavigationShadowView headShadow;

  @BindView(R.id.filtersCard) CardView filtersCard;
  @BindView(R.id.sortCard) CardView sortCard;

  @Inject NavigatorHolder navigatorHolder;
  /**
   * Handed to navigatorHolder in onResume and taken back in onPause. Navigation commands are
   * therefore applied to this activity only while it is in the foreground.
   */
  private Navigator navigator = new AppNavigator(this, R.id.navFragmentContainer);

  /**
   * Updated by the presenter through setHasNext. Once it is false, the scroll listener stops
   * requesting further pages.
   */
  private boolean hasNext = true;
  private boolean adapterIsShowing = true;
  /**
   * True only in new-filter mode. In that mode the filters button finishes this screen instead of
   * reporting the event and opening filters.
   */
  private boolean isNewFilterOpen = false;

  private final int OPEN_PROJECT_OBJECT_DETAILS_ACTIVITY_REQUEST = 1;

  private FiltersDialog filtersDialog;
  private FiltersDialog sortDialog;
  /**
   * Replaced by QUERY in new-filter mode and by each filter-result event. Sorting always sends it
   * along, so the sort and the filters are applied together.
   */
  private String filterQuery = "";

  @OnClick(R.id.updateButton)
  void update() {
    presenter.loadDataAsFirst();
  }

  @OnClick(R.id.goBackButton)
  void goBack() {
    super.onBackPressed();
  }

  @OnClick(R.id.filtersButtonContainer)
  void openFilters() {
    if (!isNewFilterOpen) {
      ExtensionsKt.reportAnalyticsEvent(this, AnalyticsEvent.PUBLIC_ZONE_OFFERS_LIST_FILTER);
      presenter.showFilters();
    } else {
      finish();
    }
  }

  @OnClick(R.id.sortButtonContainer)
  void openSort() {
    ExtensionsKt.reportAnalyticsEvent(this, AnalyticsEvent.PUBLIC_ZONE_OFFERS_LIST_SORT);
    sortDialog.show();
  }

  @ProvidePresenter
  ProjectObjectsPresenter provide() {
    return new ProjectObjectsPresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection fills navigatorHolder before onResume needs it. setTheme must come before
    // super.onCreate and setContentView to affect the inflated views.
    MyApplication.getAppComponent().inject(this);
    if (MyApplication.getInstance().isNightModeEnabled()){
      setTheme(R.style.DarkThemeActivityTransparent);
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_project_objects);
    // Binding must follow setContentView, because it looks up the annotated views in the inflated
    // layout, and headShadow and goBackButton are used right after it.
    ButterKnife.bind(this);
    // Registered for the whole lifetime and unregistered in onDestroy, so filter-result events
    // reach the activity even while it is paused.
    EventBus.getDefault().register(this);
    filtersDialog = new FiltersDialog(this);
    headShadow.attachToScrollingContainer(objectsRecycler);
    // The same dialog class serves both roles: filtersDialog keeps its default type, while this
    // one is switched to SORT. initSortButton later wires it to applySort.
    sortDialog = new FiltersDialog(this);
    sortDialog.setTitle("Сортировка");
    sortDialog.setDialogType(FiltersDialog.DialogType.SORT);
    initTitleLayMargin();

    // Exactly one branch configures the presenter. The promotion and default branches read the
    // 'title' and 'id' extras. New-filter mode instead reads SORTS and QUERY and sets no target
    // id.
    if (getIntent().getBooleanExtra(IS_PROMOTION_OPEN, false)) {
      pageTitle.setText(getIntent().getStringExtra("title"));
      presenter.setTargetId(getIntent().getStringExtra("id"));
      presenter.setPromotion(true);
      presenter.setScreenWidth(ScreenUtil.getScreenWidth());
    } else if (getIntent().getBooleanExtra(IS_NEW_FILTER_OPEN, false)) {
      isNewFilterOpen = true;
      presenter.setPromotion(false);
      presenter.setNewFilters(true);
      pageTitle.setText("Помещения");
      initSortButton((ArrayList) getIntent().getSerializableExtra(SORTS));
      filterQuery = getIntent().getStringExtra(QUERY);
      // The dialog's current sort selection is sent together with the query, so the first load
      // already uses both.
      presenter.setFilters(filterQuery, sortDialog.getFilters());
      presenter.setScreenWidth(ScreenUtil.getScreenWidth());
    } else {
      pageTitle.setText(getIntent().getStringExtra("title"));
      presenter.setTargetId(getIntent().getStringExtra("id"));
      presenter.setAction(getIntent().getStringExtra("action"));
      // A missing categoryId extra becomes 0.
      presenter.setOfferCategoryId(getIntent().getIntExtra("categoryId", 0));
      presenter.setPromotion(false);
      presenter.setScreenWidth(ScreenUtil.getScreenWidth());
    }
    // Runs once for whichever mode was chosen; update() repeats the same call.
    presenter.loadDataAsFirst();
  }

  @Override
  protected void onResume() {
    super.onResume();
    navigatorHolder.setNavigator(navigator);
  }

  @Override
  protected void onPause() {
    super.onPause();
    navigatorHolder.removeNavigator();
  }

  private void initTitleLayMargin() {
    RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) goBackButton.getLayoutParams();
    // Places the back button below the status bar. For example, a 72 px status bar plus a toDP(14)
    // of 42 on that screen gives a top margin of 114.
    lay.topMargin = StatusBar.getHeight(this) + ScreenUtil.toDP(14);
    goBackButton.setLayoutParams(lay);
  }

  /**
   * showProgress, showContent and showError each leave exactly one of the three layouts visible.
   */
  @Override
  public void showProgress() {
    progressLayout.setVisibility(View.VISIBLE);
    contentLayout.setVisibility(View.GONE);
    errorLayout.setVisibility(View.GONE);
  }

  @Override
  public void showContent() {
    progressLayout.setVisibility(View.GONE);
    contentLayout.setVisibility(View.VISIBLE);
    errorLayout.setVisibility(View.GONE);
  }

  @Override
  public void showError() {
    progressLayout.setVisibility(View.GONE);
    contentLayout.setVisibility(View.GONE);
    errorLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void initObjectsRecycler(ProjectObjectsAdapter adapter) {
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    objectsRecycler.setLayoutManager(layoutManager);

    // Removing existing decorations first means repeated calls leave a single MarginItemDecoration
    // instead of stacking margins.
    while (objectsRecycler.getItemDecorationCount() > 0) {
      objectsRecycler.removeItemDecorationAt(0);
    }
    objectsRecycler.addItemDecoration(new MarginItemDecoration());

    objectsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();
        int allItemCount = layoutManager.getItemCount();
        int minElementsForPreloading = allItemCount / 2;  // preload once scrolling reaches half of the loaded items
        // With 20 items loaded the threshold is 10. A first visible index of 6 with 4 visible rows
        // reaches it and requests the next page, and every later scroll event past that point asks
        // again while hasNext stays true.
        if (firstVisibleItemIndex + visibleItemCount >= minElementsForPreloading) {
          if (hasNext) {
            presenter.loadPagination();
          }
        }
      }
    });
    objectsRecycler.setAdapter(adapter);
  }

  @Override
  public void openDetails(String targetId, String projectId) {
    ExtensionsKt.reportAnalyticsEvent(this, AnalyticsEvent.PUBLIC_ZONE_OFFERS_LIST_OFFER);

    // Started for a result so onActivityResult can react. Both ids travel as extras named targetId
    // and projectId.
    Intent intent = new Intent(this, ProjectObjectDetailsActivity.class);
    intent.putExtra("targetId", targetId);
    intent.putExtra("projectId", projectId);
    startActivityForResult(intent, OPEN_PROJECT_OBJECT_DETAILS_ACTIVITY_REQUEST);
  }

  @Override
  public void setPlaceholderVisibility(int visibility) {
    placeholderLayout.setVisibility(visibility);
  }

  @Override
  public void setPlaceholderData(String title, String desc, String image) {
    // A null image hides the view entirely. Otherwise the string becomes the text of
    // placeholderImage, which is a TextView.
    if (image == null) {
      placeholderImage.setVisibility(View.GONE);
    } else {
      placeholderImage.setVisibility(View.VISIBLE);
      placeholderImage.setText(image);
    }

    placeholderTitle.setText(title);
    placeholderDesc.setText(desc);
  }

  @Override
  public void initFiltersButton(List<ModalFilterItem> modalFilters,
      List<FiltersButtonItem> filterItems) {
    // The alert icon on the filters button is shown while the dialog's callback reports true and
    // hidden when it reports false.
    filtersDialog.setOnFiltersStateChanged(newVisibility -> {
      if (newVisibility) {
        showFiltersAlert(View.VISIBLE);
      } else {
        showFiltersAlert(View.GONE);
      }
    });
  }

  /**
   * Delivered on the main thread, so views and the presenter are touched directly. Other event
   * types are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BusEvent event) {
    switch (event.getEventType()) {
      case HIDE_FILTER_SHOW_OFFERS_RESULTS:
        // Stored before re-querying so that later sort changes reuse the filters just applied.
        filterQuery = (String) event.getValue("project_filter_query");
        presenter.hideFilterApplyResults((String) event.getValue("project_filter_query"));
        break;
    }
  }

  @Override
  public void showFiltersAlert(int visibility) {
    filtersAlert.setVisibility(visibility);
  }

  @Override
  public void initSortButton(List<ModalFilterItem> sortModalFilters) {
    sortDialog.setFilterItems(sortModalFilters);
    // The lambda reads filterQuery when a sort is selected, not when it is set up, so it pairs the
    // sort with the latest filters.
    sortDialog.setOnFiltersSelected(selected -> presenter.applySort(filterQuery, selected));
  }

  @Override
  public void setTagsContainerVisibility(int visibility) {

  }

  @Override
  public void onBackPressed() {
    Fragment curFragment = getSupportFragmentManager().findFragmentById(R.id.navFragmentContainer);
    // A fragment in the navigation container gets the back press first, but only while the
    // container is visible and the fragment implements BackButtonListener. If it returns false,
    // the activity handles the press itself.
    if (curFragment instanceof BackButtonListener
        && navFragmentContainer.getVisibility() == View.VISIBLE) {
      if (!((BackButtonListener) curFragment).onBackPressed()) {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void hideSortButton() {
    sortButtonContainer.setVisibility(View.GONE);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) filtersCard.getLayoutParams();
    params.leftMargin = ScreenUtil.toDP(20);
  }

  @Override
  public void hideFiltersButton() {
    filtersButtonContainer.setVisibility(View.GONE);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sortCard.getLayoutParams();
    params.rightMargin = ScreenUtil.toDP(20);
  }

  @Override
  public void hideButtonsLayout() {
    buttonsLayout.setVisibility(View.GONE);
  }

  @Override
  public void showPaginationLoad() {
    paginationProgressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hidePaginationLoad() {
    paginationProgressBar.setVisibility(View.GONE);
  }

  @Override
  public void setHasNext(boolean hasNext) {
    this.hasNext = hasNext;
  }

  @Override
  public void filterVisibility(int visibility) {
    // Making this container visible is what routes back presses to its fragment in onBackPressed.
    navFragmentContainer.setVisibility(visibility);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case OPEN_PROJECT_OBJECT_DETAILS_ACTIVITY_REQUEST:
        switch (resultCode) {
          // Code 100 passes the isBookingProceed flag to the presenter, defaulting to false. A
          // result without data is ignored.
          case 100: {
            if (data != null) {
              presenter.onItemResult(
                data.getBooleanExtra("isBookingProceed", false)
              );
            }
          }
          break;

          // Code 111 is passed on to this screen's caller and this screen closes too. Other codes,
          // including cancel, do nothing.
          case 111: {
            setResult(111);
            finish();
          }
          break;
        }
        break;
    }
  }
}
