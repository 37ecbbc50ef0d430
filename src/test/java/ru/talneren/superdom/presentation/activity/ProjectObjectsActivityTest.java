/*
 * Robolectric tests for ProjectObjectsActivity, the offers list, in its promotion mode, its
 * building-project mode and when it is opened from the public-zone filters. Each test queues
 * answers before the step that sends the matching request. It then uses list() to wait for an
 * exact row count and path() to read recorded requests. path() returns requests in arrival order,
 * so a bare path() call skips a request the test does not check. The tests cover paging from the
 * middle of the list, the error-then-retry placeholder, the sort dialog, the filter overlay and
 * its detail page, and the result codes sent back from offer details.
 */
package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.talneren.superdom.TestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.talneren.superdom.R;
import ru.talneren.superdom.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ProjectObjectsActivityTest extends PublicZoneTestBase {
    /**
     * A sort block with "Cheap" selected at first and "Dear" (price_desc) second, so picking the
     * second item in the dialog changes the sort. It is spliced into offer pages and into the
     * public-zone filter answer.
     */
    private static final String SORTS = "\"sorts\":[{\"title\":\"Cheap\",\"value\":\"price_asc\",\"selected\":true},{\"title\":\"Dear\",\"value\":\"price_desc\"}]";

    /**
     * Builds one page of count offers with ids 0 to count-1, none of them favourite. For example,
     * offers(2, false) holds ids 0 and 1 with hasNext false. Every page also carries SORTS, one
     * filter and a placeholder with emoji "H" and title "None", which is shown when the page is
     * empty.
     */
    private static String offers(int count, boolean hasNext) {
        StringBuilder items = new StringBuilder();
        // A comma goes before every item except the first, so the JSON array stays valid for any
        // count, including 0.
        for (int i = 0; i < count; i++) items.append(i > 0 ? "," : "").append(offer(i, false));
        return "{\"items\":[" + items + "],\"hasNext\":" + hasNext + "," + SORTS
                + ",\"filters\":[{\"title\":\"1\"}],\"placeholder\":{\"emoji\":\"H\",\"title\":\"None\"}}";
    }

    /**
     * Serves json first, then opens the building-project mode with id 3 and category 2. These
     * become buildingProjectId=3 and categoryId=2 in the request.
     */
    private ProjectObjectsActivity project(String json) {
        serve(json);
        return start(ProjectObjectsActivity.class, intent(ProjectObjectsActivity.class)
                .putExtra("id", "3").putExtra("categoryId", 2).putExtra("title", "Project"));
    }

    @Test
    public void promotionAndProjectListTheirOffers() throws Exception {
        serve(offers(2, false));
        // With IS_PROMOTION_OPEN set, id "5" becomes promotionId=5 and the buttons layout is
        // hidden.
        ProjectObjectsActivity promotion = start(ProjectObjectsActivity.class, intent(ProjectObjectsActivity.class)
                .putExtra(ProjectObjectsActivity.IS_PROMOTION_OPEN, true).putExtra("id", "5").putExtra("title", "Promo"));
        list(promotion, R.id.objectsRecycler, 2);
        assertTrue(path().contains("promotionId=5"));
        assertEquals(View.GONE, promotion.findViewById(R.id.buttonsLayout).getVisibility());

        ProjectObjectsActivity project = project(offers(2, false));
        list(project, R.id.objectsRecycler, 2);
        String path = path();
        // The first page always asks fromRow=0. The message argument prints the whole path when
        // the check fails.
        assertTrue(path, path.startsWith("/showcase/offers?fromRow=0&") && path.contains("buildingProjectId=3") && path.contains("categoryId=2"));
        assertEquals(View.VISIBLE, project.findViewById(R.id.sortButtonContainer).getVisibility());
    }

    @Test
    public void loadsTheNextPageFromHalfTheList() throws Exception {
        // Ten rows with hasNext true. Scrolling to position 5, half of ten, must be enough to ask
        // for the next page.
        ProjectObjectsActivity activity = project(offers(10, true));
        list(activity, R.id.objectsRecycler, 10).scrollToPosition(5);
        serve(offers(3, false));
        // 13 = the 10 loaded rows plus the 3 appended from the second answer.
        list(activity, R.id.objectsRecycler, 13);
        // Skips the first-page request so the next path() is the page request, whose fromRow
        // equals the 10 rows already held.
        path();
        assertTrue(path().contains("fromRow=10"));
    }

    @Test
    public void errorThenRetryThenPlaceholder() {
        // The failure is queued before project() queues the empty page. The first load therefore
        // fails and the retry gets zero items, which shows the page's placeholder.
        server.enqueue(TestSupport.fail(500, "T", "M"));
        ProjectObjectsActivity activity = project(offers(0, false));
        waitFor(() -> activity.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.updateButton).performClick();
        waitFor(() -> activity.findViewById(R.id.placeholderLayout).getVisibility() == View.VISIBLE);
        assertEquals("None", text(activity, R.id.placeholderTitle));
        assertEquals("H", text(activity, R.id.placeholderImage));
    }

    @Test
    public void sortChosenInTheDialogReloadsTheList() throws Exception {
        ProjectObjectsActivity activity = project(offers(1, false));
        list(activity, R.id.objectsRecycler, 1);
        // Skips the initial load so the next path() is the reload caused by the sort choice.
        path();
        activity.findViewById(R.id.sortButtonContainer).performClick();
        // Queued before the item click, because choosing a sort reloads the list at once.
        serve(offers(2, false));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second sort, "Dear", so the reload must carry sort=price_desc.
        dialog.getListView().performItemClick(null, 1, 1);
        list(activity, R.id.objectsRecycler, 2);
        assertTrue(path().contains("sort=price_desc"));
    }

    @Test
    public void filtersOverTheListApplyThroughTheBusAndBackLeavesThem() throws Exception {
        ProjectObjectsActivity activity = project(offers(1, false));
        list(activity, R.id.objectsRecycler, 1);
        // The filter form: one "Rooms" filter with values One (5) and Two (4). The apply button
        // shows resultsCountTitle.
        server.enqueue(TestSupport.ok("{\"resultsCountTitle\":\"Show 9\",\"resultsCount\":9,\"form\":{\"filters\":[{\"id\":2,\"title\":\"Rooms\",\"name\":\"rooms\","
                + "\"values\":[{\"value\":\"1\",\"title\":\"One\",\"count\":5},{\"value\":\"2\",\"title\":\"Two\",\"count\":4}]}]}}"));
        activity.findViewById(R.id.filtersButtonContainer).performClick();
        waitFor(() -> "Show 9".equals(text(activity, R.id.pzFiltersApply)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navFragmentContainer).getVisibility());
        // Skips the list request. The next one is the form request, which carries the project's
        // buildingProjectId=3.
        path();
        assertTrue(path().contains("buildingProjectId=3"));

        ((LinearLayout) activity.findViewById(R.id.pzFiltersContainer)).getChildAt(0).performClick();
        // Clicking the Rooms row replaces the content of navFragmentContainer with that filter's
        // detail page, so the test waits until its view exists.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.navFragmentContainer).getView() != null);
        View detail = activity.getSupportFragmentManager().findFragmentById(R.id.navFragmentContainer).getView();
        // The second checkbox shows value title and count: "Two (4)".
        CheckBox two = (CheckBox) ((LinearLayout) detail.findViewById(R.id.pzFiltersContainer)).getChildAt(1);
        assertEquals("Two (4)", two.getText().toString());
        // Checking a value asks for new counts. The answer's resultsQueryString "rooms=2" is what
        // the later list request must carry.
        serve("{\"resultsCountTitle\":\"Show 4\",\"resultsCount\":4,\"resultsQueryString\":\"rooms=2\"}");
        two.setChecked(true);
        waitFor(() -> "Show 4".equals(text(activity, R.id.pzFiltersApply)));
        assertTrue(path().endsWith("rooms=2"));
        // Back returns to the filter list, whose Rooms row now shows the chosen value as "Rooms:
        // Two".
        activity.onBackPressed();
        waitFor(() -> ((TextView) ((LinearLayout) activity.findViewById(R.id.pzFiltersContainer)).getChildAt(0)).getText().toString().equals("Rooms: Two"));

        serve(offers(4, false));
        // Apply reloads the list with the chosen filter, hides the overlay and shows filtersAlert
        // to mark active filters.
        activity.findViewById(R.id.pzFiltersApply).performClick();
        list(activity, R.id.objectsRecycler, 4);
        assertTrue(path().contains("rooms=2"));
        assertEquals(View.GONE, activity.findViewById(R.id.navFragmentContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filtersAlert).getVisibility());

        activity.findViewById(R.id.filtersButtonContainer).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navFragmentContainer).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.navFragmentContainer).getVisibility());
        // Four requests: first list, filter form, count, filtered list. Reopening the overlay and
        // going back added none.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void publicZoneFiltersOpenTheListWhoseFiltersButtonClosesIt() throws Exception {
        // A public-zone filter answer with a query string "rooms=1" and the SORTS block, so the
        // list it opens should ask with both.
        serve("{\"resultsCountTitle\":\"Show 3\",\"resultsCount\":3,\"resultsQueryString\":\"rooms=1\",\"form\":{}," + SORTS + "}");
        PublicZoneActivity zone = start(PublicZoneActivity.class, intent(PublicZoneActivity.class));
        waitFor(() -> zone.findViewById(R.id.pzFiltersApply).isEnabled());
        zone.findViewById(R.id.pzFiltersApply).performClick();
        // Peeks without taking, so the same intent can still be read to start the list.
        waitFor(() -> shadowOf(zone).peekNextStartedActivity() != null);

        serve(offers(3, false));
        ProjectObjectsActivity activity = start(ProjectObjectsActivity.class, shadowOf(zone).getNextStartedActivity());
        list(activity, R.id.objectsRecycler, 3);
        path();
        String path = path();
        // The selected sort, price_asc, comes before the filter query string.
        assertTrue(path, path.endsWith("&sort=price_asc&rooms=1"));
        assertEquals("Помещения", text(activity, R.id.pageTitle));
        // In this mode the filters button finishes the list and returns to the public zone instead
        // of opening the overlay.
        activity.findViewById(R.id.filtersButtonContainer).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailsResultsReloadAfterABookingAndCloseOn111() throws Exception {
        ProjectObjectsActivity activity = project(offers(2, false));
        // Row 1 holds offer id 1, which details receive as targetId "1".
        list(activity, R.id.objectsRecycler, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", details.getStringExtra("targetId"));

        serve(offers(1, false));
        // Result code 100 with isBookingProceed reloads the list, here down to one row.
        shadowOf(activity).receiveResult(details, 100, new Intent().putExtra("isBookingProceed", true));
        list(activity, R.id.objectsRecycler, 1);
        // Result code 111 finishes this screen and passes 111 on as its own result.
        shadowOf(activity).receiveResult(details, 111, null);
        assertTrue(activity.isFinishing());
        assertEquals(111, shadowOf(activity).getResultCode());
    }
}
