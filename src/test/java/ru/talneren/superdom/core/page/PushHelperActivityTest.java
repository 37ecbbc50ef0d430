/*
 * Drives PushHelperActivity with push extras under Robolectric and checks where each tap leads:
 * nowhere, to PublicZoneActivity, to MainActivity, or to a BusEvent on the default EventBus. The
 * test registers itself on that bus in setUp so that onEvent records every posted BusEvent, and it
 * unregisters in tearDown. Each test picks a branch by changing the shared User from
 * MyApplication: public zone availability, signed-in state, and whether the LK zone is running.
 * tap builds the activity only through create and requires it to be finishing already.
 */
package ru.talneren.superdom.core.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.data.db.User;
import ru.talneren.superdom.domain.events.BusEvent;
import ru.talneren.superdom.domain.events.BusEventType;
import ru.talneren.superdom.domain.model.OpenNewsFeedPZ;
import ru.talneren.superdom.presentation.activity.MainActivity;
import ru.talneren.superdom.presentation.activity.PublicZoneActivity;

@RunWith(RobolectricTestRunner.class)
public class PushHelperActivityTest {
    /**
     * Filled by onEvent in posting order, so tests can index it: the first tap's event is at 0 and
     * the second tap's event is at 1.
     */
    private final List<BusEvent> events = new ArrayList<>();
    /**
     * The application-wide user that PushHelperActivity also reads, so the flags set here choose
     * the branch the activity takes.
     */
    private User user;

    @Subscribe
    public void onEvent(BusEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        user = MyApplication.getInstance().getUser();
        // Must happen before any tap, because events are posted during the activity's create.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the default bus would keep delivering events to this test instance in
        // later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only direction, event id and place id vary; every tap sends scope type "3".
     */
    private PushHelperActivity tap(String direction, String eventId, String placeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushHelperActivity.class)
                .putExtra("direction", direction).putExtra("push_eventId", eventId)
                .putExtra("push_scopeTypeId", "3").putExtra("push_placeId", placeId);
        PushHelperActivity activity = Robolectric.buildActivity(PushHelperActivity.class, intent).create().get();
        // Every branch, including those that start nothing, ends with the helper activity
        // finishing itself.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void withoutAnEventIdNothingIsOpened() {
        // A missing event id stops routing before any activity starts.
        assertNull(shadowOf(tap("news", null, null)).getNextStartedActivity());
    }

    @Test
    public void publicZonePushIsDroppedWhenThePublicZoneIsUnavailable() {
        // The public zone flag is left unset, so a "poll" push neither starts an activity nor
        // posts a bus event.
        assertNull(shadowOf(tap("poll", "8", null)).getNextStartedActivity());
        assertTrue(events.isEmpty());
    }

    @Test
    public void publicZonePushOpensThePublicZone() {
        user.setAvailablePubliczone(true);
        Intent started = shadowOf(tap("poll", "8", null)).getNextStartedActivity();

        assertEquals(PublicZoneActivity.class.getName(), started.getComponent().getClassName());
        // The direction "poll" becomes the feed type "polls", and both booleans are false.
        assertEquals(new OpenNewsFeedPZ("8", "polls", false, false), started.getSerializableExtra("open_publiczone_data"));
        assertEquals("poll", started.getStringExtra("public_zone_type_notification"));
        // Opening the public zone from a push also sets this flag on the shared user.
        assertTrue(user.isNeedStartPubliczone());
    }

    @Test
    public void signedInPushStartsTheLkZoneWhenItIsNotRunning() {
        // createUser signs the user in, and the LK zone has not been started, so the push has to
        // launch MainActivity.
        user.createUser("c1", "token");
        Intent started = shadowOf(tap("news", "5", "p2")).getNextStartedActivity();

        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("news", started.getStringExtra("direction"));
        assertEquals("5", started.getStringExtra("eventId"));
        // The push's place id becomes the user's current place.
        assertEquals("p2", user.getCurrentPlace());
        assertFalse(user.isNeedStartPubliczone());
    }

    @Test
    public void signedInPushPostsABusEventToTheRunningLkZone() {
        user.createUser("c1", "token");
        // Marks the LK zone as running, so pushes are posted as bus events instead of starting
        // MainActivity.
        user.setLKZoneNotStarted(false);
        tap("customerNotification", "5", "p1");
        tap("bill", "6", "p1");

        assertEquals(BusEventType.OPEN_NEWS, events.get(0).getEventType());
        // The direction "customerNotification" is turned into the url "customerNotifications" with
        // a fixed title.
        assertEquals("customerNotifications", events.get(0).getValue("url"));
        assertEquals("Уведомление", events.get(0).getValue("title"));
        assertEquals(BusEventType.OPEN_INVOICES, events.get(1).getEventType());
        // The "bill" direction maps to OPEN_INVOICES and carries the event id as targetId.
        assertEquals("6", events.get(1).getValue("targetId"));
    }
}
