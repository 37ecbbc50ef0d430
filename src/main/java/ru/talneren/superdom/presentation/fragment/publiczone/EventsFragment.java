/*
 * Shows the public-zone events list as a Moxy view. onViewCreated moves the header below the
 * status bar, links the shadow to the list and asks EventsPresenter to load. From then on the
 * presenter drives the screen through the EventsView callbacks. The show* methods switch among the
 * progress, error, content and placeholder layouts, and initRecyclerView installs the presenter's
 * adapter with a scroll listener that asks for further pages. openDetails reports analytics before
 * opening the details activity, and the update button repeats the initial load.
 */
package ru.talneren.superdom.presentation.fragment.publiczone;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import moxy.MvpAppCompatFragment;
import moxy.presenter.InjectPresenter;

import ru.talneren.superdom.R;
import ru.talneren.superdom.core.ExtensionsKt;
import ru.talneren.superdom.core.list.MarginItemDecoration;
import ru.talneren.superdom.core.page.StatusBar;
import ru.talneren.superdom.domain.entity.AnalyticsEvent;
import ru.talneren.superdom.presentation.activity.NewsfeedDetailsActivity;
import ru.talneren.superdom.presentation.activity.boundary.EventsView;
import ru.talneren.superdom.presentation.adapter.EventsAdapter;
import ru.talneren.superdom.presentation.presenter.EventsPresenter;
import ru.talneren.superdom.presentation.widget.global.NavigationShadowView;

public class EventsFragment extends MvpAppCompatFragment implements EventsView {

    /**
     * Moxy injects this presenter rather than this class constructing it; every call in this class
     * goes through it from onViewCreated on.
     */
    @InjectPresenter
    EventsPresenter presenter;

    @BindView(R.id.contentLayout)
    RelativeLayout contentLayout;

    @BindView(R.id.errorLayout)
    View errorLayout;

    @BindView(R.id.progressLayout)
    View progressLayout;

    @BindView(R.id.headLayout)
    RelativeLayout headLayout;

    /**
     * Bound with the id from the ru.talneren.cloudnine R class rather than this module's R, so the
     * view must carry that resource id.
     */
    @BindView(ru.talneren.cloudnine.R.id.placeholderLayout)
    LinearLayout placeholderLayout;

    @BindView(R.id.placeholderEmoji)
    TextView placeholderEmoji;

    @BindView(R.id.placeholderTitle)
    TextView placeholderTitle;

    @BindView(R.id.placeholderDesc)
    TextView placeholderDesc;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.spLoading)
    RelativeLayout spLoading;

    @BindView(R.id.shadowView)
    NavigationShadowView shadowView;

    public EventsFragment(boolean fromInfo) {

    }

    public EventsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publiczone_events, container, false);
        // Binding must happen here, before onViewCreated, because initHead and the presenter
        // callbacks use the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initHead();

        // Starts the load whose results come back through the EventsView callbacks below.
        presenter.loadData();
    }

    private void initHead(){
        // The cast requires headLayout's parent to be a RelativeLayout. Setting the top margin to
        // the status bar height keeps the header from drawing under the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
        params.topMargin = StatusBar.getHeight(getContext());

        shadowView.attachToScrollingContainer(recyclerView);
    }

    @Override
    public void showProgress() {
        // Leaves only the progress layout visible; the placeholder is hidden as well.
        errorLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        errorLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        placeholderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPlaceholder(String emoji, String title, String description) {
        errorLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        // Unlike showContent, this keeps contentLayout and placeholderLayout both visible, with
        // the texts taken from the presenter's arguments.
        contentLayout.setVisibility(View.VISIBLE);
        placeholderLayout.setVisibility(View.VISIBLE);

        placeholderEmoji.setText(emoji);
        placeholderTitle.setText(title);
        placeholderDesc.setText(description);
    }

    @Override
    public void initRecyclerView(EventsAdapter adapter) {
        // A new manager is made on each call; the scroll listener below captures this instance and
        // reads its counts.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);

        // addItemDecoration accumulates, so existing decorations are removed first; otherwise a
        // second call would apply the margin twice.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new MarginItemDecoration());

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Request the next page once the end of the list is visible
                if (layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount() >= layoutManager.getItemCount()) {
                    // Example: first visible position 15 plus 5 attached children gives 20, which
                    // meets an item count of 20, so paginate runs. It runs again on each later
                    // onScrolled while the condition still holds, so the presenter receives
                    // repeated calls.
                    presenter.paginate();
                }
            }
        });
    }

    @Override
    public void openDetails(String newsId, String entityName, String title) {
        // The type-specific analytics event goes first, then the generic switch event, then
        // navigation.
        sendConstructionAnalytics(entityName);

        ExtensionsKt.reportAnalyticsEvent(getContext(), AnalyticsEvent.EVENTS_SWITCH_EVENT);

        Intent intent = new Intent(getContext(), NewsfeedDetailsActivity.class);
        intent.putExtra("targetId", newsId);
        intent.putExtra("entityName", entityName);
        intent.putExtra("title", title);
        // fromPubliczone is always true when opened from this screen; the other three extras come
        // straight from the presenter's arguments.
        intent.putExtra("fromPubliczone", true);
        startActivity(intent);
    }

    private void sendConstructionAnalytics(String entityName) {
        // A switch on a String throws NullPointerException when entityName is null. Names other
        // than the three listed report nothing here.
        switch (entityName) {
            case "promotion":
                ExtensionsKt.reportAnalyticsEvent(getContext(), AnalyticsEvent.PUBLIC_ZONE_EVENTS_PROMOTION);
                break;
            case "customerNotifications":
                ExtensionsKt.reportAnalyticsEvent(getContext(), AnalyticsEvent.PUBLIC_ZONE_EVENTS_NOTIFICATION);
                break;
            case "news":
                ExtensionsKt.reportAnalyticsEvent(getContext(), AnalyticsEvent.PUBLIC_ZONE_EVENTS_NEWS);
                break;
        }
    }

    @Override
    public void showPaginationProgress() {
        // Only toggles the footer spinner; the state layouts set by the show* methods stay as they
        // are.
        spLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePaginationProgress() {
        spLoading.setVisibility(View.GONE);
    }

    @OnClick(R.id.updateButton)
    void update(){
        // Retry from the error layout repeats the full initial load.
        presenter.loadData();
    }
}
