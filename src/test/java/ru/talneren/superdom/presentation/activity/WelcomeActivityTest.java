/*
 * Checks WelcomeActivity's start-up routing. It calls the showcase bootstrap endpoint and then,
 * from the answer, the stored user and any push extras, starts PublicZoneActivity,
 * RegistrationActivity or MainActivity and finishes. launch returns the started intent so tests
 * can check its target class and extras.
 */
package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import ru.talneren.superdom.TestSupport;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.data.db.User;
import ru.talneren.superdom.domain.model.OpenDealPZ;
import ru.talneren.superdom.domain.model.OpenNewsFeedPZ;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * peekNextStartedActivity waits without consuming, and getNextStartedActivity then takes the
     * same intent.
     */
    private Intent launch(Intent intent) {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A plain launch intent; tests add push extras to it to simulate a notification.
     */
    private Intent pushIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
    }

    @Test
    public void newUserWithPublicZoneOpensItWithThePushTarget() throws Exception {
        server.enqueue(TestSupport.ok("{\"available\":true,\"unauthorizedToken\":\"t1\"}"));
        // targetId, url and subTargetId are expected to reappear as the two public-zone objects,
        // and the bootstrap token is stored as the unauthorized token.
        Intent started = launch(pushIntent().putExtra("targetType", "promotion").putExtra("targetId", "42")
                .putExtra("url", "promotions").putExtra("subTargetId", "7"));

        assertEquals("/showcase/bootstrap", server.takeRequest().getPath());
        assertEquals(PublicZoneActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(new OpenNewsFeedPZ("42", "promotions", true, false), started.getSerializableExtra("open_publiczone_data"));
        assertEquals(new OpenDealPZ("42", "7"), started.getSerializableExtra("open_deal_pz_from_notification"));
        assertEquals("t1", MyApplication.getInstance().getUser().getUnauthorizedToken());
    }

    @Test
    public void newUserWithoutPublicZoneSignsIn() {
        // With no public zone available, a user without a session is sent to sign in.
        server.enqueue(TestSupport.ok("{\"available\":false}"));
        assertEquals(RegistrationActivity.class.getName(), launch(pushIntent()).getComponent().getClassName());
    }

    @Test
    public void bootstrapErrorFallsBackToTheStoredUser() {
        // A failed bootstrap is expected to use the stored availability flag, set to true here.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("Bad gateway"));
        MyApplication.getInstance().getUser().setAvailablePubliczone(true);
        assertEquals(PublicZoneActivity.class.getName(), launch(pushIntent()).getComponent().getClassName());
    }

    @Test
    public void signedInUserOpensTheLkZoneWithThePushDirection() {
        User user = MyApplication.getInstance().getUser();
        // createUser gives a stored session, so routing goes to MainActivity. The push type and id
        // arrive as direction and eventId, and placeId becomes the current place.
        user.createUser("c1", "token");
        server.enqueue(TestSupport.ok("{\"available\":true}"));
        Intent started = launch(pushIntent().putExtra("targetType", "news").putExtra("targetId", "5").putExtra("placeId", "p9"));

        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("news", started.getStringExtra("direction"));
        assertEquals("5", started.getStringExtra("eventId"));
        assertEquals("p9", user.getCurrentPlace());
    }

    @Test
    public void signedInUserBackToThePublicZoneWhenAsked() {
        User user = MyApplication.getInstance().getUser();
        user.createUser("c1", "token");
        // The stored flag sends even a signed-in user to the public zone.
        user.setNeedStartPubliczone(true);
        server.enqueue(TestSupport.ok("{\"available\":true}"));
        assertEquals(PublicZoneActivity.class.getName(), launch(pushIntent()).getComponent().getClassName());
    }
}
