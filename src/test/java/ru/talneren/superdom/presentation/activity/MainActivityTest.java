/*
 * Checks how MainActivity turns push start extras, EventBus events and header taps into started
 * activities. opened reduces the next started intent to "SimpleName entityName/targetId title", so
 * one string comparison covers both the target and its extras; absent extras appear as "null".
 * post builds a BusEvent carrying url, targetId and title values. The shared User's LK-zone flag
 * is checked across the activity's lifecycle.
 */
package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ru.talneren.superdom.R;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.data.api.API;
import ru.talneren.superdom.data.db.User;
import ru.talneren.superdom.domain.events.BusEvent;
import ru.talneren.superdom.domain.events.BusEventType;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same application-wide user object that MainActivity updates.
     */
    private final User user = MyApplication.getInstance().getUser();

    @Before
    public void setUp() {
        // No backend here: the feed's calls fail at once on this machine.
        API.setBaseUrl("http://127.0.0.1:9/");
    }

    private static String opened(ActivityController<MainActivity> controller) {
        Intent i = shadowOf(controller.get()).getNextStartedActivity();
        // The regex drops everything up to the last dot, so a name such as
        // "...activity.NewsfeedDetailsActivity" becomes "NewsfeedDetailsActivity".
        return i.getComponent().getClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra("entityName") + "/"
                + i.getStringExtra("targetId") + " " + i.getStringExtra("title");
    }

    private static void post(BusEventType type, String url, String targetId, String title) {
        BusEvent event = new BusEvent(type);
        event.addValue("url", url);
        event.addValue("targetId", targetId);
        event.addValue("title", title);
        EventBus.getDefault().post(event);
    }

    @Test
    public void pushStartExtrasAndNewsOrPromotionEventsOpenTheDetails() {
        // The intent comes from MainActivity's companion helper with a "customerNotification"
        // direction and event id "4"; starting the activity clears the LK-zone-not-started flag.
        Intent intent = MainActivity.Companion.getActivityIntent(RuntimeEnvironment.getApplication(), "customerNotification", "4", "1", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertFalse(user.isLKZoneNotStarted());
        // As in the push helper, "customerNotification" maps to the "customerNotifications" entity
        // with the fixed title "Уведомление".
        assertEquals("NewsfeedDetailsActivity customerNotifications/4 Уведомление", opened(controller));

        post(BusEventType.OPEN_NEWS, "polls", "5", "Опрос");
        post(BusEventType.OPEN_PROMOTION, "promotion", "9", "Акция");
        post(BusEventType.OPEN_CHAT, null, "1", null);
        // Started intents come off newest first, so the promotion posted second is read before the
        // news posted first.
        assertEquals("NewsfeedDetailsActivity promotion/9 Акция", opened(controller));
        assertEquals("NewsfeedDetailsActivity polls/5 Опрос", opened(controller));
        // OPEN_CHAT with these values starts nothing here.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop().destroy();
        // Taking the activity down sets the flag back, so a later push launches MainActivity
        // again.
        assertTrue(user.isLKZoneNotStarted());
    }

    @Test
    public void headerOpensTheProfileAndThePlaceSelector() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup header = controller.get().findViewById(R.id.pageHeaderView);
        // Header children are addressed by position: 0 opens the profile, 1 is the title, 2 opens
        // the place selector.
        assertEquals("События", ((TextView) header.getChildAt(1)).getText().toString());
        header.getChildAt(0).performClick();
        // These starts carry none of the three extras, hence "null/null null".
        assertEquals("ProfileActivity null/null null", opened(controller));
        header.getChildAt(2).performClick();
        assertEquals("SelectPlaceActivity null/null null", opened(controller));
    }

    private static String openedBy(ShadowActivity activity, BusEventType type) {
        // Drains every intent started so far, including those from setup, so that only the event's
        // start is read afterwards.
        while (activity.getNextStartedActivity() != null) {
        }
        EventBus.getDefault().post(new BusEvent(type));
        Intent started = activity.getNextStartedActivity();
        // Returns null when the event started nothing.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void meterAndSmartHomeEventsOpenTheirScreens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity activity = shadowOf(controller.get());

        assertEquals(MetersActivity.class.getName(), openedBy(activity, BusEventType.OPEN_METRICS));
        assertEquals(SmarthomeActivity.class.getName(), openedBy(activity, BusEventType.OPEN_SMARTHOME));
        controller.destroy();
    }
}
