/*
 * Builds SmarthomeActivity against a form of eleven signals, one for each type name in TYPES, with
 * ids 1 to 11. The tests check the rendered rows, per-signal value posts, progress on the button
 * signal and the bulk save. setUp consumes the form request, so each test sees only the requests
 * it triggers. find searches a row's view tree depth first for the first view of the given class.
 */
package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.talneren.superdom.TestSupport.ok;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import ru.talneren.superdom.R;
import ru.talneren.superdom.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SmarthomeActivityTest {
    /**
     * The last name is a type the tests expect to render nothing, leaving ten signal rows plus the
     * manual.
     */
    private static final String[] TYPES = {"switch", "radio", "checkbox", "jalousie", "seekbar", "button", "time", "text", "color", "ir-group", "unknown"};
    private MockWebServer server;
    private LinearLayout container;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        StringBuilder signals = new StringBuilder();
        for (int i = 0; i < TYPES.length; i++) {
            // Signal i gets id i+1 and title "S"+(i+1). The radio, at index 1, gets value "b" to
            // match its second item, and every other signal gets "1". All signals carry the same
            // two items, A/a and B/b.
            signals.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"type\":\"").append(TYPES[i])
                    .append("\",\"title\":\"S").append(i + 1).append("\",\"value\":\"").append(i == 1 ? "b" : "1")
                    .append("\",\"signalItems\":[{\"title\":\"A\",\"value\":\"a\"},{\"title\":\"B\",\"value\":\"b\"}]}");
        }
        server.enqueue(ok("{\"title\":\"Дом\",\"manual\":\"Инструкция\",\"signals\":[" + signals + "]}"));
        container = Robolectric.buildActivity(SmarthomeActivity.class).setup().get().findViewById(R.id.container);
        TestSupport.waitFor(() -> container.getChildCount() > 0);
        server.takeRequest();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private <T extends View> T find(int index, Class<T> type) {
        return find(container.getChildAt(index), type);
    }

    /**
     * Children are searched before the view itself, so a match deep in the first child wins. The
     * result is null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /**
     * Asserts the path of the next request and returns its raw body.
     */
    private String sent(String path) throws Exception {
        RecordedRequest request = server.takeRequest();
        assertEquals(path, request.getPath());
        return request.getBody().readUtf8();
    }

    @Test
    public void formRendersEachKnownTypeThenTheManual() {
        assertEquals(11, container.getChildCount());
        // The jalousie row at index 3 is skipped because its first child is not the title; it is
        // expected to hold two children.
        for (int i = 0; i < 10; i++) {
            if (i != 3) assertEquals("S" + (i + 1), ((TextView) ((ViewGroup) container.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertTrue(find(0, SwitchCompat.class).isChecked());
        // The radio's initial "b" checks its second button.
        assertTrue(((RadioButton) find(1, RadioGroup.class).getChildAt(1)).isChecked());
        assertTrue(find(2, CheckBox.class).isChecked());
        assertEquals(2, ((ViewGroup) container.getChildAt(3)).getChildCount());
        assertEquals("Инструкция", ((TextView) container.getChildAt(10)).getText().toString());
    }

    @Test
    public void valueChangeIsSent() throws Exception {
        // The switch starts checked from "1", so one click posts "0".
        find(0, SwitchCompat.class).performClick();
        assertEquals("{\"value\":\"0\"}", sent("/smarthome/signals/1"));
    }

    @Test
    public void buttonShowsProgressUntilTheAnswer() throws Exception {
        Button button = find(5, Button.class);
        ProgressBar progress = find(5, ProgressBar.class);
        // The answer is queued before the click so the button can re-enable once it arrives.
        server.enqueue(ok("{}"));
        button.performClick();

        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("{\"value\":\"1\"}", sent("/smarthome/signals/6"));
        TestSupport.waitFor(button::isEnabled);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void saveSendsTheFormData() throws Exception {
        server.enqueue(ok("{}"));
        server.enqueue(ok("{}"));
        // The first queued answer is for this radio post, which sends the item value "a"; the
        // second is for the save.
        find(1, RadioGroup.class).getChildAt(0).performClick();
        assertEquals("{\"value\":\"a\"}", sent("/smarthome/signals/2"));
        ((View) container.getParent()).findViewById(R.id.saveButton).performClick();

        // Save lists ids 1 to 10 in form order with current values, including the radio's new "a".
        // The jalousie, id 4, has no value key, and the unknown id 11 is left out.
        assertEquals("{\"items\":[{\"id\":1,\"value\":\"1\"},{\"id\":2,\"value\":\"a\"},{\"id\":3,\"value\":\"1\"},{\"id\":4},"
                + "{\"id\":5,\"value\":\"1\"},{\"id\":6,\"value\":\"1\"},{\"id\":7,\"value\":\"1\"},{\"id\":8,\"value\":\"1\"},"
                + "{\"id\":9,\"value\":\"1\"},{\"id\":10,\"value\":\"1\"}]}", sent("/smarthome/signals"));
        TestSupport.waitFor(() -> "Сохранено".equals(ShadowToast.getTextOfLatestToast()));
    }
}
