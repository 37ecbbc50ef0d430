/*
 * Hosts the public zone's screens in one container, driven by a Cicerone Router whose commands
 * reach the AppNavigator only while the activity is resumed. onCreate reads the launch extras and
 * wires the three tabs to new root screens. On a fresh start it opens the filters, and when push
 * data came with the intent it starts the matching details activity. Back presses go to the
 * current fragment first, then fall back to the filters root, a normal finish or moving the task
 * back.
 */
package ru.talneren.superdom.presentation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.github.terrakok.cicerone.Navigator;
import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.AppNavigator;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

import javax.inject.Inject;

import ru.talneren.superdom.R;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.domain.model.OpenDealPZ;
import ru.talneren.superdom.domain.model.OpenNewsFeedPZ;
import ru.talneren.superdom.presentation._common.BackButtonListener;
import ru.talneren.superdom.presentation.fragment.publiczone.EventsFragment;
import ru.talneren.superdom.presentation.fragment.publiczone.FavoritesFragment;
import ru.talneren.superdom.presentation.fragment.publiczone.base.BasePublicZoneFragment;
import ru.talneren.superdom.presentation.screens.public_zone.PZScreens;

/** The public zone: offer filters, events or favourites, by tab. A push handed on opens its item once. */
public class PublicZoneActivity extends AppCompatActivity implements BasePublicZoneFragment.ActionListener {
    /**
     * From the intent extra open_publiczone_data; its opened flag keeps a push from opening twice.
     */
    OpenNewsFeedPZ openNewsFeedPZ;
    OpenDealPZ openDealPZ;
    /**
     * Chooses whether the last back press finishes normally or only moves the task back; false
     * unless the intent says otherwise.
     */
    boolean allowGoBack;

    @Inject Router router;
    @Inject NavigatorHolder navigatorHolder;
    /**
     * Tied to this activity and the publicZoneContainer, and attached to the holder only between
     * onResume and onPause.
     */
    private final Navigator navigator = new AppNavigator(this, R.id.publicZoneContainer);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so router and navigatorHolder are already set when
        // fragments are restored.
        MyApplication.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_zone);
        allowGoBack = getIntent().getBooleanExtra("allowGoBack", false);
        openNewsFeedPZ = (OpenNewsFeedPZ) getIntent().getSerializableExtra("open_publiczone_data");
        openDealPZ = (OpenDealPZ) getIntent().getSerializableExtra("open_deal_pz_from_notification");
        // The offers tab returns to the filters root, the same as onCloseClicked.
        findViewById(R.id.pzOffersTab).setOnClickListener(v -> onCloseClicked());
        findViewById(R.id.pzEventsTab).setOnClickListener(v -> showEvents());
        findViewById(R.id.pzFavoritesTab).setOnClickListener(v -> showFavorites());
        // On recreation the fragment manager restores the screen stack, so the filters root is set
        // only on a fresh start.
        if (savedInstanceState == null) {
            onCloseClicked();
        }
        // Runs on every create; the opened flag lets only the first one act.
        openFromNotification();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Commands sent while no navigator is set are held by the holder and applied once this
        // runs.
        navigatorHolder.setNavigator(navigator);
    }

    @Override
    protected void onPause() {
        navigatorHolder.removeNavigator();
        super.onPause();
    }

    /** A deal push opens the deal, any other the news item or promotion; once per intent. */
    private void openFromNotification() {
        // Nothing opens without news-feed data, even for a deal push.
        if (openNewsFeedPZ == null || openNewsFeedPZ.isOpened()) return;
        openNewsFeedPZ.setOpened(true);
        // The flagged object is written back into the intent, so a recreated activity, which gets
        // the same intent, sees it as opened.
        getIntent().putExtra("open_publiczone_data", openNewsFeedPZ);
        // A deal opens only when both the deal data and the type "deal" are present; e.g. type
        // "deal" without deal data opens the news item.
        boolean deal = openDealPZ != null && "deal".equals(getIntent().getStringExtra("public_zone_type_notification"));
        Intent intent = new Intent(this, NewsfeedDetailsActivity.class);
        intent.putExtra("targetId", deal ? openDealPZ.getTargetId() : openNewsFeedPZ.getTargetId());
        // Deals use the "deals" entity; other items take the entity name from their url field.
        intent.putExtra("entityName", deal ? "deals" : openNewsFeedPZ.getUrl());
        intent.putExtra("title", deal ? "Сделка" : openNewsFeedPZ.isPromotion() ? "Акция" : "Новость");
        intent.putExtra("fromPubliczone", true);
        startActivity(intent);
    }

    private void showEvents() {
        // newRootScreen clears the back stack and makes the events list the only screen.
        router.newRootScreen(FragmentScreen.Companion.invoke("events", true, factory -> new EventsFragment(false)));
    }

    private void showFavorites() {
        router.newRootScreen(FragmentScreen.Companion.invoke("favorites", true, factory -> {
            FavoritesFragment fragment = new FavoritesFragment(false);
            // A booking made from the favourites shows the events, where its deal appears.
            fragment.setOnBookingProceedListener(this::showEvents);
            return fragment;
        }));
    }

    /** Back to the first screen. */
    @Override
    public void onCloseClicked() {
        router.newRootScreen(PZScreens.INSTANCE.Filters(null, null, null));
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.publicZoneContainer);
        // Public-zone fragments handle back themselves.
        if (current instanceof BasePublicZoneFragment) {
            ((BasePublicZoneFragment) current).backPressClicked();
        } else if (!(current instanceof BackButtonListener)) {
            // A fragment without BackButtonListener, or no fragment at all, returns to the filters
            // root.
            onCloseClicked();
        } else if (!((BackButtonListener) current).onBackPressed()) {
            // When the listener declines, allowGoBack finishes normally; otherwise the task moves
            // back and the activity stays alive.
            if (allowGoBack) super.onBackPressed();
            else moveTaskToBack(true);
        }
    }
}
