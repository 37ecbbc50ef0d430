/*
 * Robolectric tests for PublicZoneActivity, which opens on the offer filters and switches between
 * filters, events and favourites tabs. The tests cover paging and opening events, error recovery,
 * rebuilding each tab after recreation, opening a notification's item only once, and how
 * favourites react to bus events, removal in details and booking. Every screen load uses one
 * answer queued just before the step that causes it. The tests count or take requests to prove
 * which loads happened.
 */
package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.talneren.superdom.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import ru.talneren.superdom.TestSupport;
import ru.talneren.superdom.R;
import ru.talneren.superdom.domain.events.BusEvent;
import ru.talneren.superdom.domain.events.BusEventType;
import ru.talneren.superdom.domain.model.OpenDealPZ;
import ru.talneren.superdom.domain.model.OpenNewsFeedPZ;
import ru.talneren.superdom.presentation.fragment.publiczone.EventsFragment;
import ru.talneren.superdom.presentation.fragment.publiczone.FavoritesFragment;
import ru.talneren.superdom.presentation.fragment.publiczone.FiltersFragment;

@RunWith(RobolectricTestRunner.class)
public class PublicZoneActivityTest extends PublicZoneTestBase {
    /**
     * An empty page whose placeholder, with title "Nothing", must appear in place of a list.
     */
    private static final String EMPTY = "{\"items\":[],\"hasNext\":false,\"placeholder\":{\"emoji\":\"E\",\"title\":\"Nothing\",\"description\":\"D\"}}";
    /**
     * Builds a page of count events with ids from to from+count-1, each titled "Event <id>" with
     * entity "news". For example, events(10, 3, false) gives ids 10, 11 and 12.
     */
    static String events(int from, int count, boolean hasNext) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            items.append(i > from ? "," : "").append("{\"id\":\"").append(i).append("\",\"entityName\":\"news\",\"title\":\"Event ").append(i).append("\"}");
        }
        return "{\"items\":[" + items + "],\"hasNext\":" + hasNext + "}";
    }

    /** The public zone opens on the offer filters; then the events tab. */
    private PublicZoneActivity startZone(MockResponse events) throws Exception {
        // The filters tab loads first on start, so its answer is queued before start and its
        // request is taken here. The test's next takeRequest then sees the events load.
        serve("{}");
        PublicZoneActivity activity = start(PublicZoneActivity.class, intent(PublicZoneActivity.class));
        assertEquals("/showcase/filters?", server.takeRequest().getPath());
        server.enqueue(events);
        activity.findViewById(R.id.pzEventsTab).performClick();
        // Waits until the events tab's layout, which holds spLoading, is attached.
        waitFor(() -> activity.findViewById(R.id.spLoading) != null);
        return activity;
    }

    /**
     * Needs a laid-out holder at that position, so callers get the list through list() first.
     */
    static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.pzItemTitle)).getText().toString();
    }

    /**
     * Queues the favourites answer, switches tab, waits for the favourites layout, then waits for
     * count rows.
     */
    private RecyclerView showFavorites(PublicZoneActivity activity, String json, int count) {
        serve(json);
        activity.findViewById(R.id.pzFavoritesTab).performClick();
        waitFor(() -> activity.findViewById(R.id.noFavLayout) != null);
        return list(activity, R.id.recyclerView, count);
    }

    @Test
    public void eventsListLoadsTheNextPageAtTheEndAndOpensAnEvent() throws Exception {
        PublicZoneActivity activity = startZone(TestSupport.ok(events(0, 10, true)));
        RecyclerView list = list(activity, R.id.recyclerView, 10);
        assertEquals("/showcase/events?fromRow=0", server.takeRequest().getPath());

        serve(events(10, 3, false));
        // Scrolling to the last of the ten rows asks for the next page starting at row 10.
        list.scrollToPosition(9);
        list(activity, R.id.recyclerView, 13);
        assertEquals("/showcase/events?fromRow=10", server.takeRequest().getPath());

        // Brings row 12 into the layout so its holder exists for the click.
        list.scrollToPosition(12);
        list(activity, R.id.recyclerView, 13).findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // An event opens NewsfeedDetailsActivity with the item's id, entity and title, and with
        // fromPubliczone set.
        assertEquals(NewsfeedDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("12", details.getStringExtra("targetId"));
        assertEquals("news", details.getStringExtra("entityName"));
        assertEquals("Event 12", details.getStringExtra("title"));
        assertTrue(details.getBooleanExtra("fromPubliczone", false));
    }

    @Test
    public void eventsErrorThenRetryShowsTheServersPlaceholder() throws Exception {
        PublicZoneActivity activity = startZone(TestSupport.fail(500, "T", "M"));
        waitFor(() -> activity.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);

        // The retry gets EMPTY, so the placeholder replaces the error layout.
        serve(EMPTY);
        activity.findViewById(R.id.updateButton).performClick();
        waitFor(() -> activity.findViewById(R.id.placeholderLayout).getVisibility() == View.VISIBLE);
        assertEquals("Nothing", text(activity, R.id.placeholderTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.errorLayout).getVisibility());
    }

    /** Recreates the zone as a rotation does: the framework makes the shown fragment again. */
    private PublicZoneActivity recreated(Class<?> shown) {
        // controllers.get(0) is the first activity started in the test. recreate() keeps that
        // controller, and get() returns the new activity.
        controllers.get(0).recreate();
        PublicZoneActivity activity = (PublicZoneActivity) controllers.get(0).get();
        assertTrue(shown.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.publicZoneContainer)));
        return activity;
    }

    @Test
    public void eachTabOutlivesRecreationAndFavouritesARebuiltView() throws Exception {
        serve("{}");
        start(PublicZoneActivity.class, intent(PublicZoneActivity.class));
        // Each load gets an answer that no earlier step shows, so each wait proves its own answer came.
        assertEquals("/showcase/filters?", path());
        // Recreating on the filters tab must keep the filters fragment. No answer is queued for
        // it.
        PublicZoneActivity filters = recreated(FiltersFragment.class);
        serve(EMPTY);
        filters.findViewById(R.id.pzEventsTab).performClick();
        waitFor(() -> filters.findViewById(R.id.placeholderLayout) != null && filters.findViewById(R.id.placeholderLayout).getVisibility() == View.VISIBLE);
        // Queued before recreation, because the rebuilt events fragment loads its list again.
        serve(events(0, 1, false));
        PublicZoneActivity events = recreated(EventsFragment.class);
        list(events, R.id.recyclerView, 1);

        showFavorites(events, EMPTY, 0);
        // The favourites answer is queued first, because the recreated favourites fragment loads
        // again.
        serve("{\"items\":[" + offer(1, true) + "]}");
        PublicZoneActivity again = recreated(FavoritesFragment.class);
        list(again, R.id.recyclerView, 1);
        Fragment favorites = again.getSupportFragmentManager().findFragmentById(R.id.publicZoneContainer);
        // Detach then attach destroys and rebuilds only the fragment's view. The rebuilt view
        // loads again and gets two rows.
        again.getSupportFragmentManager().beginTransaction().detach(favorites).commitNow();
        serve("{\"items\":[" + offer(1, true) + "," + offer(2, true) + "]}");
        again.getSupportFragmentManager().beginTransaction().attach(favorites).commitNow();
        list(again, R.id.recyclerView, 2);
        serve("{\"items\":[" + offer(1, true) + "," + offer(2, true) + "," + offer(3, true) + "]}");
        // An UPDATE_FAVORITE event on the default bus makes the list load again, now with three
        // rows.
        EventBus.getDefault().post(new BusEvent(BusEventType.UPDATE_FAVORITE));
        list(again, R.id.recyclerView, 3);
        // Seven requests for the seven answers queued above, one for each load.
        assertEquals(7, server.getRequestCount());
    }

    @Test
    public void pushOpensItsItemOnceAndADealOpensTheDeal() {
        // Carries both a news-feed item and a deal. Without a public_zone_type_notification extra,
        // the news-feed item with id 42 is opened.
        Intent intent = intent(PublicZoneActivity.class)
                .putExtra("open_publiczone_data", new OpenNewsFeedPZ("42", "promotion", true, false))
                .putExtra("open_deal_pz_from_notification", new OpenDealPZ("42", ""));
        serve("{}");
        PublicZoneActivity activity = start(PublicZoneActivity.class, intent);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("42", details.getStringExtra("targetId"));
        assertEquals("promotion", details.getStringExtra("entityName"));
        // The details title for entity "promotion" is expected to be "Акция".
        assertEquals("Акция", details.getStringExtra("title"));
        // The activity marks the item as opened inside its own intent extra.
        assertTrue(((OpenNewsFeedPZ) activity.getIntent().getSerializableExtra("open_publiczone_data")).isOpened());

        serve("{}");
        // Restarting with that same, now marked intent must open nothing, so a notification opens
        // its item only once.
        PublicZoneActivity again = start(PublicZoneActivity.class, activity.getIntent());
        assertEquals(null, shadowOf(again).getNextStartedActivity());

        serve("{}");
        // With type "deal", the opened details use entity "deals" and the id "d5".
        PublicZoneActivity deal = start(PublicZoneActivity.class, new Intent(intent).putExtra("public_zone_type_notification", "deal")
                .putExtra("open_publiczone_data", new OpenNewsFeedPZ("d5", "deal", false, false))
                .putExtra("open_deal_pz_from_notification", new OpenDealPZ("d5", "2")));
        details = shadowOf(deal).getNextStartedActivity();
        assertEquals("deals", details.getStringExtra("entityName"));
        assertEquals("d5", details.getStringExtra("targetId"));
    }

    @Test
    public void favouritesListOpensAnOfferAndTheCloseButtonGoesBack() throws Exception {
        PublicZoneActivity activity = startZone(TestSupport.ok(EMPTY));
        RecyclerView list = showFavorites(activity, "{\"items\":[" + offer(1, true) + "," + offer(2, true) + "]}", 2);
        assertEquals(View.GONE, activity.findViewById(R.id.noFavLayout).getVisibility());
        // Favourite rows put a star before the offer title.
        assertEquals("★ Flat 2", rowTitle(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectObjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("targetId"));
        // projectId comes from the offer's buildingProjectId, which offer() always sets to 7.
        assertEquals("7", details.getStringExtra("projectId"));

        serve("{}");
        // Going back reloads the filters tab, so "{}" is queued. The wait ends once filters are
        // shown and the favourites layout is gone.
        activity.findViewById(R.id.goBackButton).performClick();
        waitFor(() -> activity.findViewById(R.id.pzFiltersApply) != null && activity.findViewById(R.id.noFavLayout) == null);
    }

    @Test
    public void noFavouritesShowsTheNoFavouritesLayoutUntilABusUpdate() throws Exception {
        PublicZoneActivity activity = startZone(TestSupport.ok(EMPTY));
        showFavorites(activity, EMPTY, 0);
        // An empty favourites answer shows noFavLayout and hides the list.
        waitFor(() -> activity.findViewById(R.id.noFavLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());

        serve("{\"items\":[" + offer(3, true) + "]}");
        // An UPDATE_FAVORITE event reloads favourites, and one item brings the list back.
        EventBus.getDefault().post(new BusEvent(BusEventType.UPDATE_FAVORITE));
        list(activity, R.id.recyclerView, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.noFavLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void favouriteRemovedInDetailsLeavesTheList() throws Exception {
        PublicZoneActivity activity = startZone(TestSupport.ok(EMPTY));
        RecyclerView list = showFavorites(activity, "{\"items\":[" + offer(1, true) + "," + offer(2, true) + "]}", 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        serve(offer(1, true));
        ProjectObjectDetailsActivity details = start(ProjectObjectDetailsActivity.class, shadowOf(activity).getNextStartedActivity());
        waitFor(() -> details.findViewById(R.id.content).getVisibility() == View.VISIBLE);

        // Two answers in the order needed: one for the favourite removal, then one for the
        // favourites reload that no longer holds offer 1.
        serve(offer(1, false));
        serve("{\"items\":[" + offer(2, true) + "]}");
        details.onOptionsItemSelected(new RoboMenuItem(R.id.pzFavorite));
        list(activity, R.id.recyclerView, 1);
        assertEquals("★ Flat 2", rowTitle(list, 0));
        // Skips the events, favourites and details loads. The filters load was already taken in
        // startZone.
        for (int i = 0; i < 3; i++) server.takeRequest();
        // The request line ends with the protocol, which is stripped before comparing.
        assertEquals("DELETE /showcase/favourites/1", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
    }

    @Test
    public void bookingFromFavouritesShowsTheEventsWithTheDeal() throws Exception {
        PublicZoneActivity activity = startZone(TestSupport.ok(EMPTY));
        RecyclerView list = showFavorites(activity, "{\"items\":[" + offer(1, true) + "]}", 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();

        serve(offer(1, true));
        ProjectObjectDetailsActivity details = start(ProjectObjectDetailsActivity.class, request);
        waitFor(() -> details.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        // A 409 answer shows its title and message in a toast and keeps details open.
        server.enqueue(TestSupport.fail(409, "Бронирование", "Уже забронировано"));
        details.onOptionsItemSelected(new RoboMenuItem(R.id.pzBook));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Бронирование\nУже забронировано", ShadowToast.getTextOfLatestToast());
        assertTrue(!details.isFinishing());

        // A dealId in the answer finishes details with RESULT_OK.
        serve("{\"dealId\":\"d1\"}");
        details.onOptionsItemSelected(new RoboMenuItem(R.id.pzBook));
        waitFor(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        serve(events(0, 1, false));
        // Hands the details result back to the public zone, which then loads the events list whose
        // answer was just queued.
        shadowOf(activity).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        waitFor(() -> activity.findViewById(R.id.spLoading) != null);
        RecyclerView events = list(activity, R.id.recyclerView, 1);
        assertEquals("Event 0", rowTitle(events, 0));
    }
}
