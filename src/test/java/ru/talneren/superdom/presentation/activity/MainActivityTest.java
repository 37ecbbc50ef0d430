package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ru.talneren.superdom.domain.events.BusEvent;
import ru.talneren.superdom.domain.events.BusEventType;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static String opened(ShadowActivity activity, BusEventType type) {
        while (activity.getNextStartedActivity() != null) {
        }
        EventBus.getDefault().post(new BusEvent(type));
        Intent started = activity.getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void meterAndSmartHomeEventsOpenTheirScreens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity activity = shadowOf(controller.get());

        assertEquals(MetersActivity.class.getName(), opened(activity, BusEventType.OPEN_METRICS));
        assertEquals(SmarthomeActivity.class.getName(), opened(activity, BusEventType.OPEN_SMARTHOME));
        controller.destroy();
    }
}
