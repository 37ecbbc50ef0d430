/*
 * Exercises InvoicesActivity against a mock server. The first load fails; a retry then shows two
 * invoices whose badge flags switch their icons, and tapping a row opens NewsfeedDetailsActivity
 * with that invoice's id. A second test posts OPEN_INVOICES on the default EventBus to a running
 * MainActivity. setUp sets the shared user's current place to "p1", and that value becomes the
 * placeId query parameter.
 */
package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.talneren.superdom.TestSupport.waitFor;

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
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.MockWebServer;
import ru.talneren.superdom.R;
import ru.talneren.superdom.TestSupport;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.domain.events.BusEvent;
import ru.talneren.superdom.domain.events.BusEventType;

@RunWith(RobolectricTestRunner.class)
public class InvoicesActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        MyApplication.getInstance().getUser().setCurrentPlace("p1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void errorRetryListAndRowClick() throws Exception {
        // Both responses are queued up front: the first answers the initial load and the second
        // answers the retry.
        server.enqueue(TestSupport.fail(404, "no", "choose"));
        server.enqueue(TestSupport.ok("{\"items\":[{\"id\":\"i1\",\"hasSuccessBadge\":true},"
                + "{\"id\":\"i2\",\"hasAutoPaymentBadge\":true}]}"));
        InvoicesActivity activity = Robolectric.buildActivity(InvoicesActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("/invoices?placeId=p1", server.takeRequest().getPath());
        // The error view shows the third argument of fail, not the title.
        assertEquals("choose", ((TextView) activity.findViewById(R.id.errorText)).getText().toString());
        activity.findViewById(R.id.updateButton).performClick();
        RecyclerView list = activity.findViewById(R.id.content);
        // Two rows appear only after the retry's response has been bound.
        waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        // hasSuccessBadge shows only the done indicator, hasAutoPaymentBadge shows only the
        // autopay icon, and an absent flag counts as off.
        assertEquals(View.VISIBLE, first.findViewById(R.id.doneIndicator).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.autopayIcon).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.doneIndicator).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.autopayIcon).getVisibility());

        second.findViewById(R.id.layout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsfeedDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The invoice id "i2" is passed to the details screen as targetId.
        assertEquals("i2", started.getStringExtra("targetId"));
    }

    @Test
    public void openInvoicesOnTheBus() {
        // MainActivity must be fully set up before posting so that it can receive the event.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().post(new BusEvent(BusEventType.OPEN_INVOICES));
        // Read straight after post, so the start is expected to happen during post on this thread.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        controller.destroy();
        assertEquals(InvoicesActivity.class.getName(), started.getComponent().getClassName());
    }
}
