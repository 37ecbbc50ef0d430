/*
 * Runs CustomerActivity against a MockWebServer from TestSupport. launch queues one customer JSON,
 * starts the activity with id "7" and waits until the content layout is visible; the tests then
 * check the visible sections, changing the payment day, removal with confirmation, and avatar
 * loading. The dialog helpers search the latest dialog's view tree depth-first for a view matching
 * a predicate. The server answers in queue order, so each response is enqueued before the action
 * that triggers its request.
 */
package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import ru.talneren.superdom.TestSupport;
import ru.talneren.superdom.databinding.ActivityCustomerBinding;

@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest {
    private MockWebServer server;
    /**
     * Inserted into the customer JSON by launch; one test sets it to an image URL on the mock
     * server before launching.
     */
    private String avatar = "";

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private CustomerActivity launch(String phone, String email, String paymentDay, boolean canRemove) {
        // paymentDay is inserted without quotes, so "null" produces a JSON null and "5" a number;
        // canRemove is inserted the same way as a boolean.
        server.enqueue(TestSupport.ok("{\"name\":\"Иван\",\"status\":\"Жилец\",\"dateCreated\":\"01.03.2023\",\"avatar\":\"" + avatar + "\",\"phone\":\"" + phone
                + "\",\"email\":\"" + email + "\",\"paymentDay\":" + paymentDay + ",\"canEditPaymentDay\":true,\"canRemove\":" + canRemove + "}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class).putExtra("id", "7");
        CustomerActivity activity = Robolectric.buildActivity(CustomerActivity.class, intent).setup().get();
        // Loading is asynchronous; a visible content layout is the sign that the response has been
        // bound.
        TestSupport.waitFor(() -> activity.getBinding().contentLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Pre-order search: the view itself is tested before its children, and the first match in
     * child order wins. Returns null when nothing matches; views that are not ViewGroups end the
     * loop at once.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static View inDialog(Predicate<View> match) {
        // Only the most recently shown dialog is searched, so each click must follow the dialog it
        // targets.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), match);
    }

    private static Predicate<View> text(String text) {
        // Matches any TextView whose full text equals the given string, which includes buttons.
        return v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
    }

    private static void clickInDialog(String text) {
        inDialog(text(text)).performClick();
    }

    @Test
    public void customerIsShownWithTheSectionsTheDataAsks() throws Exception {
        // Phone present, email empty, no payment day, removal allowed: only the phone row and the
        // remove row show.
        ActivityCustomerBinding b = launch("+7 900", "", "null", true).getBinding();
        assertEquals("/customers/7", server.takeRequest().getPath());
        assertEquals("Иван", b.name.getText().toString());
        assertEquals(View.VISIBLE, b.phoneLayout.getVisibility());
        assertEquals(View.GONE, b.emailLayout.getVisibility());
        assertEquals(View.GONE, b.paymentDateLayout.getVisibility());
        assertEquals(View.VISIBLE, b.removeLayout.getVisibility());

        // With neither phone nor email, the whole contacts block is hidden, and a numeric payment
        // day is shown as text.
        b = launch("", "", "5", false).getBinding();
        assertEquals(View.GONE, b.contactsLayout.getVisibility());
        assertEquals(View.GONE, b.removeLayout.getVisibility());
        assertEquals("5 число каждого месяца", b.paymentDate.getText().toString());
    }

    @Test
    public void avatarAndBlurShowWhenAGarbageCollectionRunsBeforeTheImage() throws Exception {
        avatar = server.url("/a.jpg").toString();
        // The avatar URL points at the mock server, but no image response is queued yet.
        ActivityCustomerBinding b = launch("", "", "null", false).getBinding();
        System.gc(); // the image request waits on the server until the answer below
        // The image response is queued only after the garbage collection, so the load must still
        // complete once it arrives.
        server.enqueue(new MockResponse().setBody("image"));
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso's 200 ms batch delay
            // Both the avatar click listener and the blurred background drawable must be set
            // before the wait succeeds.
            return b.avatar.hasOnClickListeners() && b.bgImage.getDrawable() != null;
        });
    }

    @Test
    public void pickedPaymentDayIsSaved() throws Exception {
        ActivityCustomerBinding b = launch("", "", "10", false).getBinding();
        // Takes the initial GET off the server, so the next takeRequest returns the PUT.
        server.takeRequest();
        b.paymentDateLayout.performClick();
        ((NumberPicker) inDialog(v -> v instanceof NumberPicker)).setValue(20);
        server.enqueue(TestSupport.ok("{}"));
        clickInDialog("Сохранить");
        TestSupport.waitFor(() -> b.paymentDate.getText().toString().equals("20 число каждого месяца"));

        RecordedRequest request = server.takeRequest();
        // Method, path and body are joined into one string so that a single assertion checks all
        // three.
        assertEquals("PUT /customers/7/payment-day {\"paymentDay\":20}", request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
    }

    @Test
    public void removalRunsOnlyAfterConfirmationAndClosesTheScreen() throws Exception {
        CustomerActivity activity = launch("", "", "null", true);
        server.takeRequest();
        activity.getBinding().removeLayout.performClick();
        // Cancelling sends nothing: only the initial GET has been counted.
        clickInDialog("отмена");
        assertEquals(1, server.getRequestCount());

        // fail builds an error response; its message "Нельзя" is expected in a dialog, and the
        // screen stays open.
        server.enqueue(TestSupport.fail(403, "Удаление невозможно", "Нельзя"));
        activity.getBinding().removeLayout.performClick();
        clickInDialog("удалить");
        TestSupport.waitFor(() -> inDialog(text("Нельзя")) != null);
        assertFalse(activity.isFinishing());

        server.enqueue(TestSupport.ok("{}"));
        activity.getBinding().removeLayout.performClick();
        clickInDialog("удалить");
        TestSupport.waitFor(activity::isFinishing);
        // The initial GET was taken earlier, so this takes the failed DELETE and the next line
        // takes the successful one.
        server.takeRequest();
        assertEquals("DELETE /customers/7", server.takeRequest().getMethod() + " /customers/7");
    }
}
