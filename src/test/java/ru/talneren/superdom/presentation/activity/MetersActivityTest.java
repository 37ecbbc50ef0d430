/*
 * Tests the meters list and meter group screens against a mock server. open builds any
 * SimpleLoadActivity, stores its R.id.list RecyclerView in the list field and waits for a given
 * number of rows; row and the tag lookups read that field, so every test calls open first.
 * openGroup queues a group response holding the single DEVICE, with the isAllowed and isInteger
 * flags that control editing, input filtering and the send button. Reading fields are found by
 * tags such as "edittext_11_0", which contain the device id 11.
 */
package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.talneren.superdom.TestSupport.fail;
import static ru.talneren.superdom.TestSupport.ok;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import ru.talneren.superdom.R;
import ru.talneren.superdom.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MetersActivityTest {
    /**
     * A single device with id 11 and measure method 1, whose first rate has previous value 120 and
     * average 8; its info item is what the info icon shows.
     */
    private static final String DEVICE = "{\"id\":11,\"meteringDeviceNumber\":\"ХВС-1\",\"meteringDeviceLabel\":\"Кухня\","
            + "\"isNameChangeAllowed\":true,\"measureMethod\":1,\"previousValue1\":\"120\",\"average1\":\"8\",\"infoItem\":{\"title\":\"Где смотреть\",\"text\":\"Чёрные цифры\"}}";
    private MockWebServer server;
    /**
     * Assigned by open; null until open has run.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private <T extends SimpleLoadActivity> T open(Class<T> type, Intent intent, int rows) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        list = activity.findViewById(R.id.list);
        // With rows set to 0 this passes at once, because the list starts empty.
        TestSupport.waitFor(() -> list.getChildCount() == rows);
        return activity;
    }

    private MeterGroupActivity openGroup(boolean allowed, boolean integer) {
        server.enqueue(ok("{\"isAllowed\":" + allowed + ",\"isInteger\":" + integer + ",\"items\":[" + DEVICE + "]}"));
        // The group id 1 is sent as an int extra and reappears in the group's request paths.
        return open(MeterGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeterGroupActivity.class).putExtra("id", 1), 1);
    }

    private <T extends View> T row(int id) {
        // Always the first row; every group test uses a single device.
        return list.getChildAt(0).findViewById(id);
    }

    private static String message() {
        // Reads the standard message view of the most recent AlertDialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void listShowsAHeaderPerPlaceAndOpensAGroup() throws Exception {
        // Items 1 and 2 share mainTitle "Дом" and item 3 has "Склад"; item 2's label is the string
        // "null" and item 3 has no label.
        server.enqueue(ok("{\"items\":[{\"id\":1,\"mainTitle\":\"Дом\",\"title\":\"Вода\",\"label\":\"Можно\"},"
                + "{\"id\":2,\"mainTitle\":\"Дом\",\"title\":\"Свет\",\"label\":\"null\"},{\"id\":3,\"mainTitle\":\"Склад\",\"title\":\"Свет\"}]}"));
        MetersActivity activity = open(MetersActivity.class, null, 3);

        assertEquals("/meters", server.takeRequest().getPath());
        // The header shows only on the first row of each run of equal mainTitle: row 0 starts
        // "Дом", row 1 repeats it, row 2 starts "Склад".
        int[] header = {View.VISIBLE, View.GONE, View.VISIBLE};
        // Only a real label text shows; the string "null" and a missing label both hide it.
        int[] label = {View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < 3; i++) {
            assertEquals(header[i], list.getChildAt(i).findViewById(R.id.desc).getVisibility());
            assertEquals(label[i], list.getChildAt(i).findViewById(R.id.label).getVisibility());
        }
        list.getChildAt(1).findViewById(R.id.card).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeterGroupActivity.class.getName(), started.getComponent().getClassName());
        // Row 1 passes its own id 2 and its title "Свет".
        assertEquals(2, started.getIntExtra("id", 0));
        assertEquals("Свет", started.getStringExtra("title"));
    }

    @Test
    public void loadFailureShowsTheServerMessage() {
        server.enqueue(fail(500, "Сбой", "Попробуйте позже"));
        MetersActivity activity = open(MetersActivity.class, null, 0);
        // The open call's wait ended immediately, so the error dialog has to be awaited
        // separately.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Попробуйте позже", message());
        assertEquals("Сбой", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        // The dialog shows the title and message from fail, and the content stays hidden.
        assertFalse(activity.findViewById(R.id.content).isShown());
    }

    @Test
    public void readingDropsALetterShowsConsumptionAndWarnsAboveAverage() {
        openGroup(true, true);
        EditText field = list.findViewWithTag("edittext_11_0");
        TextView consumption = ((View) field.getParent()).findViewById(R.id.consuptionText);

        // In an integer group, both a letter and a decimal point are stripped, leaving "12".
        field.setText("12a");
        assertEquals("12", field.getText().toString());
        field.setText("12.");
        assertEquals("12", field.getText().toString());
        field.setText("125");
        // 125 minus the previous value 120 gives 5, shown with two decimals.
        assertEquals("Расход: 5.00", consumption.getText().toString());
        // A consumption of 5 does not exceed the average of 8, so no error is set.
        assertNull(field.getError());
        field.setText("130");
        // 130 minus 120 gives 10, which exceeds the average of 8 and sets the warning.
        assertEquals("Расход выше среднего", field.getError().toString());

        row(R.id.infoIcon).performClick();
        assertEquals("Чёрные цифры", message());
    }

    @Test
    public void nullPreviousValueOrAverageIsLeftOut() {
        // measureMethod 2 produces a second field whose previous value is the string "null", and
        // the first rate's average becomes "null" too.
        server.enqueue(ok("{\"isAllowed\":true,\"isInteger\":true,\"items\":[" + DEVICE.replace("\"measureMethod\":1", "\"measureMethod\":2,\"previousValue2\":\"null\"")
                .replace("\"average1\":\"8\"", "\"average1\":\"null\"") + "]}"));
        open(MeterGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeterGroupActivity.class).putExtra("id", 1), 1);
        EditText withPrevious = list.findViewWithTag("edittext_11_0");
        EditText noPrevious = list.findViewWithTag("edittext_11_1");

        withPrevious.setText("130");
        // 130 minus 120 still gives 10, but with no average there is no warning.
        assertEquals("Расход: 10.00", ((TextView) ((View) withPrevious.getParent()).findViewById(R.id.consuptionText)).getText().toString());
        assertNull(withPrevious.getError());
        noPrevious.setText("5");
        // Without a previous value, consumption is not computed and its text is hidden.
        assertEquals(View.GONE, ((View) noPrevious.getParent()).findViewById(R.id.consuptionText).getVisibility());
    }

    @Test
    public void closedDecimalGroupTakesAPointButNoInput() {
        // isAllowed false and isInteger false.
        MeterGroupActivity activity = openGroup(false, false);
        EditText field = list.findViewWithTag("edittext_11_0");
        field.setText("12.5");

        // A non-integer group keeps the decimal point even while the field is disabled.
        assertEquals("12.5", field.getText().toString());
        assertFalse(field.isEnabled());
        assertEquals(View.GONE, row(R.id.infoIcon).getVisibility());
        // When readings are not allowed, both the info icon and the send button are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.sendButton).getVisibility());
    }

    @Test
    public void changedNameIsSavedAndShown() throws Exception {
        openGroup(true, true);
        // The same button first opens the name editor and, on the second click, saves.
        row(R.id.editNameButton).performClick();
        TestSupport.waitFor(() -> row(R.id.editNameLayout).isShown());
        ((EditText) row(R.id.editName)).setText("Ванная");
        server.enqueue(ok("{}"));
        row(R.id.editNameButton).performClick();

        TestSupport.waitFor(() -> this.<TextView>row(R.id.deviceNumber).getText().toString().equals("Ванная"));
        assertEquals(View.GONE, row(R.id.editNameLayout).getVisibility());
        // Skips the initial group GET.
        server.takeRequest();
        RecordedRequest request = server.takeRequest();
        assertEquals("/meters/devices/11/name", request.getPath());
        assertEquals("{\"name\":\"Ванная\"}", request.getBody().readUtf8());
    }

    @Test
    public void readingsAreSentThenTheGroupReloads() throws Exception {
        MeterGroupActivity activity = openGroup(true, true);
        ((EditText) list.findViewWithTag("edittext_11_0")).setText("125");
        server.enqueue(ok("{}"));
        // The second response answers the reload after sending; its empty items leave 0 rows,
        // which is what the wait below looks for.
        server.enqueue(ok("{\"isAllowed\":true,\"isInteger\":true,\"items\":[]}"));
        activity.findViewById(R.id.sendButton).performClick();

        TestSupport.waitFor(() -> list.getChildCount() == 0);
        assertEquals("Показания переданы", ShadowToast.getTextOfLatestToast());
        server.takeRequest();
        RecordedRequest request = server.takeRequest();
        assertEquals("/meters/groups/1/readings", request.getPath());
        // Each device is sent with its id and its readings as strings, in field order.
        assertEquals("{\"readings\":[{\"id\":11,\"values\":[\"125\"]}]}", request.getBody().readUtf8());
    }
}
