package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import ru.talneren.superdom.R;
import ru.talneren.superdom.TestSupport;
import ru.talneren.superdom.domain.events.BusEvent;
import ru.talneren.superdom.domain.events.BusEventType;
import ru.talneren.superdom.domain.model.OpenDealPZ;
import ru.talneren.superdom.domain.model.OpenNewsFeedPZ;

@RunWith(RobolectricTestRunner.class)
public class PublicZoneActivityTest {
    private static final String EMPTY = "{\"items\":[],\"hasNext\":false,\"placeholder\":{\"emoji\":\"E\",\"title\":\"Nothing\",\"description\":\"D\"}}";
    private MockWebServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        server.shutdown();
    }

    static String events(int from, int count, boolean hasNext) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            items.append(i > from ? "," : "").append("{\"id\":\"").append(i).append("\",\"entityName\":\"news\",\"title\":\"Event ").append(i).append("\"}");
        }
        return "{\"items\":[" + items + "],\"hasNext\":" + hasNext + "}";
    }

    static String offer(int id, boolean favorite) {
        return "{\"id\":" + id + ",\"buildingProjectId\":7,\"title\":\"Flat " + id + "\",\"price\":100,\"isFavorite\":" + favorite + "}";
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private PublicZoneActivity startZone(String eventsJson) {
        server.enqueue(TestSupport.ok(eventsJson));
        return start(PublicZoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublicZoneActivity.class));
    }

    /** Lets the window lay the list out. */
    static RecyclerView list(android.app.Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.pzItemTitle)).getText().toString();
    }

    private RecyclerView showFavorites(PublicZoneActivity activity, String json, int count) {
        server.enqueue(TestSupport.ok(json));
        activity.findViewById(R.id.pzFavoritesTab).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.noFavLayout) != null);
        return list(activity, R.id.recyclerView, count);
    }

    @Test
    public void eventsListLoadsTheNextPageAtTheEndAndOpensAnEvent() throws Exception {
        PublicZoneActivity activity = startZone(events(0, 10, true));
        RecyclerView list = list(activity, R.id.recyclerView, 10);
        assertEquals("/showcase/events?fromRow=0", server.takeRequest().getPath());

        server.enqueue(TestSupport.ok(events(10, 3, false)));
        list.scrollToPosition(9);
        list(activity, R.id.recyclerView, 13);
        assertEquals("/showcase/events?fromRow=10", server.takeRequest().getPath());

        list.scrollToPosition(12);
        list(activity, R.id.recyclerView, 13).findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsfeedDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("12", details.getStringExtra("targetId"));
        assertEquals("news", details.getStringExtra("entityName"));
        assertEquals("Event 12", details.getStringExtra("title"));
        assertTrue(details.getBooleanExtra("fromPubliczone", false));
    }

    @Test
    public void emptyEventsShowTheServersPlaceholder() {
        PublicZoneActivity activity = startZone(EMPTY);
        TestSupport.waitFor(() -> activity.findViewById(R.id.placeholderLayout).getVisibility() == View.VISIBLE);
        assertEquals("Nothing", ((TextView) activity.findViewById(R.id.placeholderTitle)).getText().toString());
    }

    @Test
    public void eventsErrorThenRetry() {
        server.enqueue(TestSupport.fail(500, "T", "M"));
        PublicZoneActivity activity = start(PublicZoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublicZoneActivity.class));
        TestSupport.waitFor(() -> activity.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);

        server.enqueue(TestSupport.ok(events(0, 2, false)));
        activity.findViewById(R.id.updateButton).performClick();
        list(activity, R.id.recyclerView, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.errorLayout).getVisibility());
    }

    @Test
    public void pushOpensItsItemOnceAndADealOpensTheDeal() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicZoneActivity.class)
                .putExtra("open_publiczone_data", new OpenNewsFeedPZ("42", "promotion", true, false))
                .putExtra("open_deal_pz_from_notification", new OpenDealPZ("42", ""));
        server.enqueue(TestSupport.ok(EMPTY));
        PublicZoneActivity activity = start(PublicZoneActivity.class, intent);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("42", details.getStringExtra("targetId"));
        assertEquals("promotion", details.getStringExtra("entityName"));
        assertEquals("Акция", details.getStringExtra("title"));
        assertTrue(((OpenNewsFeedPZ) activity.getIntent().getSerializableExtra("open_publiczone_data")).isOpened());

        server.enqueue(TestSupport.ok(EMPTY));
        PublicZoneActivity again = start(PublicZoneActivity.class, activity.getIntent());
        assertEquals(null, shadowOf(again).getNextStartedActivity());

        server.enqueue(TestSupport.ok(EMPTY));
        PublicZoneActivity deal = start(PublicZoneActivity.class, new Intent(intent).putExtra("public_zone_type_notification", "deal")
                .putExtra("open_publiczone_data", new OpenNewsFeedPZ("d5", "deal", false, false))
                .putExtra("open_deal_pz_from_notification", new OpenDealPZ("d5", "2")));
        details = shadowOf(deal).getNextStartedActivity();
        assertEquals("deals", details.getStringExtra("entityName"));
        assertEquals("d5", details.getStringExtra("targetId"));
    }

    @Test
    public void favouritesListOpensAnOfferAndTheCloseButtonGoesBack() {
        PublicZoneActivity activity = startZone(EMPTY);
        RecyclerView list = showFavorites(activity, "{\"items\":[" + offer(1, true) + "," + offer(2, true) + "]}", 2);
        assertEquals(View.GONE, activity.findViewById(R.id.noFavLayout).getVisibility());
        assertEquals("★ Flat 2", rowTitle(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectObjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("targetId"));
        assertEquals("7", details.getStringExtra("projectId"));

        server.enqueue(TestSupport.ok(EMPTY));
        activity.findViewById(R.id.goBackButton).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.pzFavoritesTab) != null && activity.findViewById(R.id.noFavLayout) == null);
    }

    @Test
    public void noFavouritesShowsTheNoFavouritesLayoutUntilABusUpdate() {
        PublicZoneActivity activity = startZone(EMPTY);
        showFavorites(activity, EMPTY, 0);
        TestSupport.waitFor(() -> activity.findViewById(R.id.noFavLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());

        server.enqueue(TestSupport.ok("{\"items\":[" + offer(3, true) + "]}"));
        EventBus.getDefault().post(new BusEvent(BusEventType.UPDATE_FAVORITE));
        list(activity, R.id.recyclerView, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.noFavLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void favouriteRemovedInDetailsLeavesTheList() throws Exception {
        PublicZoneActivity activity = startZone(EMPTY);
        RecyclerView list = showFavorites(activity, "{\"items\":[" + offer(1, true) + "," + offer(2, true) + "]}", 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        server.enqueue(TestSupport.ok(offer(1, true)));
        ProjectObjectDetailsActivity details = start(ProjectObjectDetailsActivity.class, shadowOf(activity).getNextStartedActivity());
        TestSupport.waitFor(() -> details.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("Убрать из избранного", ((TextView) details.findViewById(R.id.pzFavoriteButton)).getText().toString());

        server.enqueue(TestSupport.ok(offer(1, false)));
        server.enqueue(TestSupport.ok("{\"items\":[" + offer(2, true) + "]}"));
        details.findViewById(R.id.pzFavoriteButton).performClick();
        list(activity, R.id.recyclerView, 1);
        assertEquals("★ Flat 2", rowTitle(list, 0));
        for (int i = 0; i < 3; i++) server.takeRequest();
        assertEquals("DELETE /showcase/favourites/1", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
        assertEquals("В избранное", ((TextView) details.findViewById(R.id.pzFavoriteButton)).getText().toString());
    }

    @Test
    public void bookingFromFavouritesShowsTheEventsWithTheDeal() throws Exception {
        PublicZoneActivity activity = startZone(EMPTY);
        RecyclerView list = showFavorites(activity, "{\"items\":[" + offer(1, true) + "]}", 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();

        server.enqueue(TestSupport.ok(offer(1, true)));
        ProjectObjectDetailsActivity details = start(ProjectObjectDetailsActivity.class, request);
        TestSupport.waitFor(() -> details.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        server.enqueue(TestSupport.fail(409, "Бронирование", "Уже забронировано"));
        details.findViewById(R.id.pzBookButton).performClick();
        TestSupport.waitFor(() -> server.getRequestCount() == 4);
        assertTrue(!details.isFinishing());
        assertEquals("Бронирование\nУже забронировано", ShadowToast.getTextOfLatestToast());

        server.enqueue(TestSupport.ok("{\"dealId\":\"d1\"}"));
        details.findViewById(R.id.pzBookButton).performClick();
        TestSupport.waitFor(details::isFinishing);
        assertEquals(100, shadowOf(details).getResultCode());

        server.enqueue(TestSupport.ok(events(0, 1, false)));
        shadowOf(activity).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        TestSupport.waitFor(() -> activity.findViewById(R.id.spLoading) != null);
        RecyclerView events = list(activity, R.id.recyclerView, 1);
        assertEquals("Event 0", rowTitle(events, 0));
    }
}
