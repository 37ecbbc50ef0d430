/*
 * Shows the user's favorite project objects, driven by a FavoritesPresenter that provide() builds
 * with a Context. onViewCreated places the header, registers on EventBus and starts the load. The
 * presenter then calls back through FavoritesView to switch the state layouts, fill the
 * placeholder texts and build the list, and an UPDATE_FAVORITE bus event reloads it. Tapping an
 * item reports analytics and opens the object details for a result; a result marked as booking
 * proceed goes to the OnBookingProceedListener. The back button and back press close through the
 * inherited actionListener.
 */
package ru.talneren.superdom.presentation.fragment.publiczone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.talneren.superdom.R;
import ru.talneren.superdom.core.ExtensionsKt;
import ru.talneren.superdom.core.list.MarginItemDecoration;
import ru.talneren.superdom.core.page.StatusBar;
import ru.talneren.superdom.core.utils.LogExceptionKt;
import ru.talneren.superdom.data.http.model.response.item.DataPlaceholder;
import ru.talneren.superdom.domain.entity.AnalyticsEvent;
import ru.talneren.superdom.domain.events.BusEvent;
import ru.talneren.superdom.domain.events.BusEventType;
import ru.talneren.superdom.presentation.activity.ProjectObjectDetailsActivity;
import ru.talneren.superdom.presentation.activity.boundary.FavoritesView;
import ru.talneren.superdom.presentation.adapter.ProjectObjectsAdapter;
import ru.talneren.superdom.presentation.fragment.publiczone.base.BasePublicZoneFragment;
import ru.talneren.superdom.presentation.model.FavoritesViewModel;
import ru.talneren.superdom.presentation.presenter.FavoritesPresenter;
import ru.talneren.superdom.presentation.widget.global.NavigationShadowView;

public class FavoritesFragment extends BasePublicZoneFragment implements FavoritesView {

    /**
     * Assigned by Moxy's binder through provide(); it is package-visible so that the binder in
     * this package can write it.
     */
    FavoritesPresenter presenter;

    @BindView(R.id.goBackButton)
    ImageView goBackButton;

    @BindView(R.id.noFavLayout)
    LinearLayout noFavLayout;

    @BindView(R.id.contentLayout)
    RelativeLayout contentLayout;

    @BindView(R.id.progressLayout)
    RelativeLayout progressLayout;

    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;

    @BindView(R.id.headShadow)
    NavigationShadowView navigateShadowView;

    @BindView(R.id.headLayout)
    RelativeLayout headLayout;

    @BindView(R.id.placeholderEmoji)
    TextView placeholderEmoji;

    @BindView(R.id.placeholderTitle)
    TextView placeholderTitle;

    @BindView(R.id.placeholderDesc)
    TextView placeholderDesc;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Null until setViewModel first runs; removeItem depends on it.
     */
    ProjectObjectsAdapter adapter;

    private final boolean fromInfo;

    private OnGoBackClickListener onGoBackClickListener;
    private OnBookingProceedListener onBookingProceedListener;

    /**
     * Moxy calls this to create the presenter, which receives getContext() as it is at that
     * moment.
     */
    @ProvidePresenter
    FavoritesPresenter provide() {
        return new FavoritesPresenter(getContext());
    }

    public FavoritesFragment(boolean fromInfo) {
        this.fromInfo = fromInfo;
    }

    public FavoritesFragment() {
        this(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publiczone_favorites, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initHead();

        // The subscription lasts until onDestroyView, so bus events arrive while the view exists.
        EventBus.getDefault().register(this);

        // Passes true here and on retry, but false for reloads triggered by the bus.
        presenter.loadData(true);
    }

    private void logoInit() {
    }

    private void initHead(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
        params.topMargin = StatusBar.getHeight(getContext());

        // The back button is shown every time the header is set up.
        goBackButton.setVisibility(View.VISIBLE);

        navigateShadowView.attachToScrollingContainer(recyclerView);
    }

    @OnClick(R.id.goBackButton)
    void goBack() {
       // Does nothing when no actionListener is set.
       if (actionListener != null) {
           actionListener.onCloseClicked();
       }
    }

    public void setOnGoBackClickListener(OnGoBackClickListener onGoBackClickListener) {
        this.onGoBackClickListener = onGoBackClickListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        // Delivered on the main thread, so the presenter is called from the UI thread; other event
        // types are ignored.
        if(event.getEventType() == BusEventType.UPDATE_FAVORITE){
            presenter.loadData(false);
        }
    }

    @Override
    public void updateData(Object data) {
    }

    @Override
    public void setViewModel(FavoritesViewModel viewModel) {
        placeholderEmoji.setText(viewModel.getPlaceholder().getEmoji());
        placeholderTitle.setText(viewModel.getPlaceholder().getTitle());
        placeholderDesc.setText(viewModel.getPlaceholder().getDescription());

        // A fresh adapter is built on each call, so the items and click handling from earlier
        // calls are replaced rather than merged.
        adapter = new ProjectObjectsAdapter(getContext());
        adapter.updateObjects(viewModel.getObjectItems());
        adapter.setOnRecyclerViewClickListener((item, position) -> {
            // The lambda captures this viewModel, so size is the length of this model's item list
            // at click time, and position comes from the adapter.
            openDetails(String.valueOf(item.getId()), item.getBuildingProjectId(), position, viewModel.getObjectItems().size());
        });

        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(manager);

        // Decorations accumulate across calls, so old ones are removed before the single margin
        // decoration is added.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new MarginItemDecoration());

        recyclerView.setAdapter(adapter);
    }


    public interface OnGoBackClickListener {
        void onClicked();
    }

    @Override
    public void setPlaceholder(DataPlaceholder placeholder) {
        // Sets the same text fields as setViewModel without rebuilding the list.
        placeholderEmoji.setText(placeholder.getEmoji());
        placeholderTitle.setText(placeholder.getTitle());
        placeholderDesc.setText(placeholder.getDescription());
    }

    @Override
    public void setRecyclerViewVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }

    private void openDetails(String objectId, int pid, int position, int size) {

        ExtensionsKt.reportAnalyticsEvent(getContext(), AnalyticsEvent.PUBLICZONE_FAVORITES_OFFER_SELECTION);

        Intent intent = new Intent(this.getContext(), ProjectObjectDetailsActivity.class);
        intent.putExtra("targetId", objectId);
        // The int project id is sent as a String extra; react is always false from this screen.
        intent.putExtra("projectId", String.valueOf(pid));
        intent.putExtra("react", false);
        try {
            // Request code 0 matches the check in onActivityResult. itemClicked runs only if the
            // activity started, because a thrown ActivityNotFoundException skips it.
            this.startActivityForResult(intent, 0);
            presenter.itemClicked(position, size);
        } catch (ActivityNotFoundException e) {
            // On failure the user sees a short toast, the exception is logged and the presenter is
            // not told.
            Toast.makeText(requireContext(), "Приложения не найдено", Toast.LENGTH_SHORT).show();
            LogExceptionKt.logException(this, e);
        }
    }

    @Override
    public void backPressClicked() {
        if (actionListener != null) {
            actionListener.onCloseClicked();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 0 with RESULT_OK counts. A missing isBookingProceed extra reads as false,
        // and nothing happens when no listener is set.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("isBookingProceed", false)) {
                if (onBookingProceedListener != null) {
                    onBookingProceedListener.onProceed();
                }
            }
        }
    }

    @Override
    public void removeItem(int position) {
        // Requires setViewModel to have created the adapter; position is an index into the
        // adapter's items.
        adapter.removeItem(position);
    }

    @Override
    public void setNoFavLayoutVisibility(int visibility) {
        noFavLayout.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in onViewCreated. EventBus rejects registering a subscriber that is
        // already registered, so each view creation must be matched here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showProgress() {
        // noFavLayout and recyclerView visibility are set separately by the presenter and are left
        // alone here.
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

    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    public void setOnBookingProceedListener(OnBookingProceedListener onBookingProceedListener) {
        this.onBookingProceedListener = onBookingProceedListener;
    }

    public interface OnBookingProceedListener {
        void onProceed();
    }

    @OnClick(R.id.updateButton)
    void update(){
        // Retry reloads with true, the same as the first load in onViewCreated.
        presenter.loadData(true);
    }
}
