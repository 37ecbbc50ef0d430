/*
 * Tests SelectPlaceActivity against a mock server. On start it requests the user's places and then
 * the registrations, and shows both in one ListView. The tests cover filtering by search text, the
 * registration status dialog, choosing a place, retrying after failures and the single-pay sheet.
 * Rows are compared as each list item's string form joined with '|'. setUp makes p1/b1 current,
 * which is why that row carries the check-mark prefix.
 */
package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.talneren.superdom.TestSupport.ok;
import static ru.talneren.superdom.TestSupport.waitFor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import ru.talneren.superdom.R;
import ru.talneren.superdom.TestSupport;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.data.db.User;

@RunWith(RobolectricTestRunner.class)
public class SelectPlaceActivityTest {
    /**
     * Two places whose building titles differ in script, so the search can match the building
     * title.
     */
    private static final String PLACES = "{\"places\":[{\"placeId\":\"p1\",\"buildingId\":\"b1\",\"address\":\"Les\",\"buildingTitle\":\"Nord\"},"
            + "{\"placeId\":\"p3\",\"buildingId\":\"b2\",\"address\":\"Mira\",\"buildingTitle\":\"Парк\"}]}";
    private static final String REGISTRATIONS = "{\"registrations\":[{\"id\":\"r1\",\"address\":\"R20\",\"status\":\"wt\"}]}";
    private final User user = MyApplication.getInstance().getUser();
    private MockWebServer server;
    private SelectPlaceActivity activity;

    /**
     * Uses the id as the title too, so a company or filter shows its id as its label.
     */
    private static String item(String id, boolean active) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + id + "\",\"active\":" + active + "}";
    }

    /**
     * Shape of a single-pay answer. The companies and filters arguments are comma-joined item()
     * strings placed inside JSON arrays.
     */
    private static MockResponse singlePay(boolean enabled, String companies, String filters, boolean active) {
        return ok("{\"enabled\":" + enabled + ",\"title\":\"\",\"company\":[" + companies + "],\"filters\":[" + filters
                + "],\"buttonTitle\":\"Оплатить\",\"buttonActive\":" + active + ",\"paymentUrl\":\"\"}");
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        user.setCurrentPlace("p1");
        user.setCurrentBuilding("b1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Both answers are enqueued before the build because the activity requests them as it starts.
     * The two paths are checked in order by concatenating two takes.
     */
    private void start(MockResponse places, MockResponse registrations) throws Exception {
        server.enqueue(places);
        server.enqueue(registrations);
        activity = Robolectric.buildActivity(SelectPlaceActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("/user/places/user/registrations", path() + path());
    }

    /**
     * Waits up to five seconds for the next recorded request.
     */
    private String path() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS).getPath();
    }

    private String rows() {
        ListView list = activity.findViewById(R.id.placesList);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) rows.append(list.getItemAtPosition(i)).append('|');
        return rows.toString();
    }

    private String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void placesSearchClearAndChoosing() throws Exception {
        start(ok(PLACES), ok(REGISTRATIONS));
        assertEquals("✓ Les\nNord|Mira\nПарк|R20\nwt|", rows());
        ((TextView) view(R.id.editField)).setText("ПАРК");
        assertEquals("Mira\nПарк|", rows());
        assertEquals(View.VISIBLE, view(R.id.clearButton).getVisibility());
        view(R.id.clearButton).performClick();
        assertEquals(View.GONE, view(R.id.clearButton).getVisibility());
        // After clearing, only the two place rows return; the registration row is not shown again.
        assertEquals("✓ Les\nNord|Mira\nПарк|", rows());

        view(R.id.addPlaceButton).performClick();
        // The add button shows the registration as address, colon, status.
        assertEquals("R20: wt", dialog());
        ((ListView) view(R.id.placesList)).performItemClick(null, 1, 1);
        assertEquals("p3", user.getCurrentPlace());
        assertEquals("b2", user.getCurrentBuilding());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedPlacesAndRetry() throws Exception {
        // A failed places call shows the empty-places view and keeps the registration row.
        start(TestSupport.fail(500, "", "no"), ok(REGISTRATIONS));
        assertEquals(View.VISIBLE, view(R.id.noPlaces).getVisibility());
        assertEquals("R20\nwt|", rows());

        // A second activity whose calls both fail to give rows. The retry button must then issue
        // both calls again, because the responses are queued in that order and three rows are
        // expected.
        start(new MockResponse().setResponseCode(502), ok("{}"));
        server.enqueue(ok(PLACES));
        server.enqueue(ok(REGISTRATIONS));
        view(R.id.updateButton).performClick();
        waitFor(() -> view(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals(3, ((ListView) view(R.id.placesList)).getCount());
    }

    @Test
    public void payFirstCompanyAndFiltersLoadTheSheet() throws Exception {
        start(ok(PLACES), ok(REGISTRATIONS));
        server.enqueue(singlePay(false, "", "", false));
        server.enqueue(singlePay(true, item("c1", true) + "," + item("c2", false), item("1", true), true));
        view(R.id.payFirstButton).performClick();
        // The request carries the current place id from setUp.
        assertEquals("/invoices/singlepay?placeId=p1", path());
        // A disabled answer leaves no visible change to poll for, so the test waits 300 ms of
        // wall-clock time before checking that the sheet stayed hidden.
        long answered = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(View.GONE, view(R.id.singlePaySheet).getVisibility());
        view(R.id.payFirstButton).performClick();
        TextView company = activity.findViewById(R.id.companyCard);
        // The card is expected to show c1, the first company, which is also the only active one.
        waitFor(() -> view(R.id.singlePaySheet).getVisibility() == View.VISIBLE && company.getText().toString().equals("c1"));
        // Consumes the second single-pay request so the next path() sees the company request.
        path();

        server.enqueue(singlePay(true, item("c2", true), item("3", true), true));
        company.performClick();
        // Picking the second entry in the chooser adds companyId=c2 to the next request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("/invoices/singlepay?placeId=p1&companyId=c2", path());
        LinearLayout filters = activity.findViewById(R.id.filtersLayout);
        // With a single company the card is hidden; the filter check boxes are rebuilt from the
        // new answer.
        waitFor(() -> company.getVisibility() == View.GONE && ((CheckBox) filters.getChildAt(0)).getText().equals("3"));

        server.enqueue(singlePay(true, "", "", false));
        ((CheckBox) filters.getChildAt(0)).setChecked(false);
        // Unchecking the only filter sends filters=-1, and the answer's inactive button disables
        // payment.
        assertEquals("/invoices/singlepay?placeId=p1&companyId=c2&filters=-1", path());
        waitFor(() -> !view(R.id.payButton).isEnabled());

        server.enqueue(TestSupport.fail(500, "", "no"));
        ((CheckBox) filters.getChildAt(0)).setChecked(true);
        // The error answer's message is shown in an alert dialog.
        waitFor(() -> "no".equals(dialog()));
    }
}
