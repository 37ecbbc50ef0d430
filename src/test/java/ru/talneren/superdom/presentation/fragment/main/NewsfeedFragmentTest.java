/*
 * Runs MainActivity under Robolectric against a MockWebServer whose dispatcher answers each
 * request from the answers map by path and query, logs every requested path in order, and returns
 * a 404 failure for any path without an answer. setUp registers the badge, filter and first-page
 * answers that every test relies on. Tests add or replace entries before or after start(), because
 * the map is read only when a request arrives. Each test waits through waitFor until the screen
 * settles, then checks views and, through count(), how often a path was fetched.
 */
package ru.talneren.superdom.presentation.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.talneren.superdom.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import ru.talneren.superdom.R;
import ru.talneren.superdom.TestSupport;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.presentation.activity.MainActivity;
import ru.talneren.superdom.presentation.activity.NewsfeedDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsfeedFragmentTest {
    /**
     * Keys include the query string, so "newsfeed/general?fromRow=0" and the same path with
     * "&newsFeedTypeId=3" are separate entries; a later answer() for the same key replaces the
     * earlier one.
     */
    private final Map<String, MockResponse> answers = new HashMap<>();
    /**
     * Keeps duplicates, so count() can tell a reload apart from a screen that reuses data it
     * already loaded.
     */
    private final List<String> asked = new ArrayList<>();
    private MockWebServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath begins with "/", which is cut so the path matches the map keys;
                // "/newsfeed/badges" becomes "newsfeed/badges".
                String path = request.getPath().substring(1);
                asked.add(path);
                // The path sits where the error test puts "Later", the text that appears as the
                // on-screen error, so an unanswered path shows up as the error message.
                return answers.getOrDefault(path, TestSupport.fail(404, "x", path));
            }
        });
        // General 1 and service 0 give the shown generalBadge, the hidden servicesBadge and the
        // header count "1" checked in the first test.
        answer("newsfeed/badges", "{\"general\":1,\"service\":0}");
        answer("newsfeed/general/filters?fromRow=0", "{\"newsFeedTypes\":[{\"id\":1,\"title\":\"News\"},{\"id\":3,\"title\":\"Meetings\"}]}");
        // An unread news item and a viewed meeting, so start(2) waits for exactly these two rows.
        answer("newsfeed/general?fromRow=0", feed(general("1", "news", false), general("2", "generalMeeting", true)));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answer(String path, String data) {
        answers.put(path, TestSupport.ok(data));
    }

    /**
     * The title is "Item " plus the id, so general("p3", ...) gives "Item p3" and general("11",
     * ...) gives "Item 11".
     */
    private static String general(String id, String type, boolean viewed) {
        return "{\"id\":\"" + id + "\",\"newsFeedTypeName\":\"" + type + "\",\"newsFeedTypeTitle\":\"T\",\"title\":\"Item " + id
                + "\",\"preview\":\"p\",\"date\":0,\"isViewed\":" + viewed + "}";
    }

    private static String feed(String... items) {
        // With no arguments this gives an empty items array that still carries the placeholder
        // texts the filter test reads.
        return "{\"items\":[" + String.join(",", items) + "],\"placeholder\":{\"title\":\"Empty\",\"description\":\"No items\"}}";
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /**
     * Counts child views attached to the list, not adapter items.
     */
    private int rows() {
        return list(R.id.generalRecyclerView).getChildCount();
    }

    private View row(int i) {
        return list(R.id.generalRecyclerView).getChildAt(i);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private int count(String path) {
        return Collections.frequency(asked, path);
    }

    private void start(int rows) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Requiring the content layout as well means no test starts while a loading or error state
        // is still on screen.
        waitFor(() -> rows() == rows && shown(R.id.contentLayout));
    }

    // No frame is drawn here to tell the scroll listeners: told directly.
    private static void scrollTo(NestedScrollView content, int y) throws Exception {
        content.scrollTo(0, y);
        // dispatchOnScrollChanged is not public API, so it is found by reflection and made
        // accessible before it is called on this view's observer.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(content.getViewTreeObserver());
    }

    @Test
    public void feedShowsRowsFiltersAndBadgesAndARowOpensItsDetails() {
        // Matches the placeId in the user/places answer, so the header shows that place's address.
        MyApplication.getInstance().getUser().setCurrentPlace("p3");
        answer("user/places", "{\"places\":[{\"placeId\":\"p3\",\"buildingId\":\"b2\",\"address\":\"Mira 18\",\"buildingTitle\":\"B\"}]}");
        answer("general-meeting/2", "{\"title\":\"Item 2\",\"date\":1767088800,\"text\":\"t\"}");
        start(2);
        ViewGroup header = activity.findViewById(R.id.pageHeaderView);
        // Header children are read by position: index 2 holds the address and index 3 the badge
        // count, so reordering the header layout breaks these checks.
        waitFor(() -> ((TextView) header.getChildAt(2)).getText().toString().equals("Mira 18"));
        assertTrue(header.getChildAt(3).isShown());
        assertEquals("1", ((TextView) header.getChildAt(3)).getText().toString());
        assertEquals("Item 1", text(row(0), R.id.titleNews));
        assertTrue(row(0).findViewById(R.id.isViewedBadge).isShown());
        assertFalse(row(1).findViewById(R.id.isViewedBadge).isShown());
        assertEquals(2, list(R.id.filterRecyclerView).getAdapter().getItemCount());
        assertTrue(shown(R.id.generalBadge));
        assertFalse(shown(R.id.servicesBadge));

        // Row 1 is the "generalMeeting" item with id 2, which leads to the "general-meeting"
        // entity and the "general-meeting/2" request answered above.
        row(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("general-meeting", details.getStringExtra("entityName"));
        Activity opened = Robolectric.buildActivity(NewsfeedDetailsActivity.class, details).setup().get();
        waitFor(() -> text(opened.findViewById(R.id.content), R.id.itemDate).equals("30 дек."));
    }

    @Test
    public void filterTypeReloadsWithThePlaceholderWhenEmptyAndASecondTapClearsIt() {
        // Filter index 1 is the one with id 3, so tapping it adds newsFeedTypeId=3 to the
        // first-page query.
        answer("newsfeed/general?fromRow=0&newsFeedTypeId=3", feed());
        start(2);
        list(R.id.filterRecyclerView).getChildAt(1).performClick();
        waitFor(() -> rows() == 0 && shown(R.id.placeholderLayout));
        assertEquals("No items", text(activity.findViewById(R.id.placeholderLayout), R.id.placeholderDescription));
        // Tapping the same filter again removes it, so the unfiltered fromRow=0 answer comes back.
        list(R.id.filterRecyclerView).getChildAt(1).performClick();
        waitFor(() -> rows() == 2 && !shown(R.id.placeholderLayout));
    }

    @Test
    public void serviceTabShowsTheServiceFeedAndKeepsTheGeneralOne() {
        // Answers the filter request with fromRow=2 that this flow makes; without it the
        // dispatcher would return 404.
        answer("newsfeed/general/filters?fromRow=2", "{\"newsFeedTypes\":[]}");
        // The service item has no type name, and opening it gives the "communications" entity.
        answer("newsfeed/service?fromRow=0", feed("{\"id\":\"7\",\"title\":\"Water\",\"preview\":\"p\",\"date\":0,\"isViewed\":false}"));
        start(2);
        activity.findViewById(R.id.servicesTabContainer).performClick();
        waitFor(() -> list(R.id.serviceRecyclerView).getChildCount() == 1 && shown(R.id.contentLayout));
        assertFalse(shown(R.id.generalRecyclerView) || shown(R.id.filterRecyclerView));
        list(R.id.serviceRecyclerView).getChildAt(0).performClick();
        assertEquals("communications", shadowOf(activity).getNextStartedActivity().getStringExtra("entityName"));

        activity.findViewById(R.id.generalTabContainer).performClick();
        waitFor(() -> shown(R.id.filterRecyclerView));
        assertEquals(2, rows());
        // A count of one shows that going back to the general tab keeps the rows it already loaded
        // and does not fetch again.
        assertEquals(1, count("newsfeed/general?fromRow=0"));
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilAnEmptyOne() throws Exception {
        // Ten rows fill the first page; the next request starts at row 10, and the one after that
        // at 11 because that page added one row.
        String[] page = new String[10];
        for (int i = 0; i < 10; i++) page[i] = general("p" + i, "news", false);
        answer("newsfeed/general?fromRow=0", feed(page));
        answer("newsfeed/general?fromRow=10", feed(general("11", "news", false)));
        answer("newsfeed/general?fromRow=11", feed());
        start(10);
        NestedScrollView content = activity.findViewById(R.id.contentLayout);
        // Scrolls to the height of the scroll view's only child, which is its bottom edge.
        scrollTo(content, content.getChildAt(0).getHeight());
        waitFor(() -> rows() == 11 && !shown(R.id.newPageLoading));
        assertEquals("Item 11", text(row(10), R.id.titleNews));
        scrollTo(content, content.getChildAt(0).getHeight());
        waitFor(() -> count("newsfeed/general?fromRow=11") == 1 && !shown(R.id.newPageLoading));
        // After the empty page at fromRow=11, a further scroll to the end must not show the page
        // loader again.
        scrollTo(content, content.getChildAt(0).getHeight());
        assertFalse(shown(R.id.newPageLoading));
    }

    @Test
    public void errorShowsTheMessageAndRetryLoadsAgain() {
        // Put directly because it is a failure, not ok(); a failed badge request alone is enough
        // to show the error layout.
        answers.put("newsfeed/badges", TestSupport.fail(500, "Down", "Later"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(R.id.errorLayout));
        assertEquals("Later", text(activity.findViewById(R.id.errorLayout), R.id.errorText));
        assertFalse(shown(R.id.contentLayout));

        answer("newsfeed/badges", "{\"general\":0,\"service\":0}");
        // The retry request reads the new badge answer because the map is looked up again for each
        // request.
        activity.findViewById(R.id.updateButton).performClick();
        waitFor(() -> rows() == 2 && shown(R.id.contentLayout));
        assertFalse(shown(R.id.errorLayout));
    }

    @Test
    public void readAllMarksTheFeedReadAndClearsTheBadges() {
        // Type 0 is sent when no filter is selected.
        answer("newsfeed/read-all?newsFeedTypeId=0", "{}");
        start(2);
        // Replaced after start so that the refresh after read-all returns zero badges.
        answer("newsfeed/badges", "{\"general\":0,\"service\":0}");
        activity.findViewById(R.id.optionsFAB).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric draws no popup menu, so the listener is called directly with the first item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // Two fetches of the first page: the initial load and the reload after read-all.
        waitFor(() -> !shown(R.id.generalBadge) && count("newsfeed/general?fromRow=0") == 2);
    }
}
