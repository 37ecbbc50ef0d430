/*
 * Tests ProfileActivity against a mock server. launch queues one profile response and waits until
 * the progress layout hides; PROFILE is a format template whose %s is the avatar URL. The tests
 * cover section visibility, error and retry, the avatar pick–upload–set–reload chain, setting a
 * PIN through RegistrationActivity and removing it, and logging out. Every click goes through
 * click, which re-enables ButterKnife's static debouncing flag first, so earlier clicks or earlier
 * tests cannot cause a click to be ignored.
 */
package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import ru.talneren.superdom.R;
import ru.talneren.superdom.TestSupport;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.data.db.User;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * Email is empty and birthDate is filled, so exactly one of those two rows shows.
     */
    private static final String PROFILE = "{\"name\":\"Анна\",\"phone\":\"+7 900\",\"email\":\"\",\"birthDate\":\"12.04.1990\",\"avatar\":\"%s\"}";
    private MockWebServer server;
    private final User user = MyApplication.getInstance().getUser();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ProfileActivity launch(MockResponse profile) {
        server.enqueue(profile);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The progress layout hides on both success and error, so launch works for either kind of
        // response.
        TestSupport.waitFor(() -> activity.progressLayout.getVisibility() == View.GONE);
        return activity;
    }

    /** ButterKnife's debouncing flag is static; the post that re-enables it dies with a test's looper. */
    private static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The receiver is null because the field is static; setting it to true lets the following
        // performClick through.
        enabled.set(null, true);
        view.performClick();
    }

    @Test
    public void profileIsShownWithTheSectionsItHasDataFor() throws Exception {
        ProfileActivity activity = launch(TestSupport.ok(String.format(PROFILE, "")));

        assertEquals("/profile", server.takeRequest().getPath());
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
        assertEquals("Анна", activity.name.getText().toString());
        assertEquals("+7 900", activity.phone.getText().toString());
        assertEquals(View.GONE, activity.emailLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.birthLayout.getVisibility());
        // The actions layout and the PIN removal row are both hidden for this profile and user
        // state.
        assertEquals(View.GONE, activity.actionsLayout.getVisibility());
        assertEquals(View.GONE, activity.clearPass.getVisibility());
    }

    @Test
    public void errorShowsTheMessageAndRetryLoadsAgain() throws Exception {
        ProfileActivity activity = launch(TestSupport.fail(500, "Сбой", "Попробуйте позже"));
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        // The error view shows the message from fail, not its title.
        assertEquals("Попробуйте позже", ((TextView) activity.findViewById(R.id.errorText)).getText().toString());

        server.enqueue(TestSupport.ok(String.format(PROFILE, "")));
        click(activity.findViewById(R.id.updateButton));
        TestSupport.waitFor(() -> activity.scrollView.getVisibility() == View.VISIBLE);
        // One request for the failed load and one for the retry.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void pickedPhotoIsUploadedSetAndShown() throws Exception {
        ProfileActivity activity = launch(TestSupport.ok(String.format(PROFILE, "")));
        server.takeRequest();
        click(activity.editPhotoLay);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The photo tap opens a content picker.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File photo = File.createTempFile("photo", ".jpg");
        // These marker bytes are later looked for in the upload body.
        Files.write(photo.toPath(), "JPEGDATA".getBytes());
        String avatarUrl = server.url("/uploads/a1.jpg").toString();
        // Four responses, in the order the chain asks for them: upload returns a path, the PUT
        // sets it, the profile reload carries the new avatar URL, and then the image itself is
        // fetched.
        server.enqueue(TestSupport.ok("{\"path\":\"uploads/a1.jpg\"}"));
        server.enqueue(TestSupport.ok("{}"));
        server.enqueue(TestSupport.ok(String.format(PROFILE, avatarUrl)));
        server.enqueue(new MockResponse().setBody("image"));
        // Returning the picked file's Uri as the picker result starts the chain.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // One initial GET plus the four chained requests gives 5.
        TestSupport.waitFor(() -> server.getRequestCount() == 5);

        RecordedRequest upload = server.takeRequest();
        assertEquals("POST /profile/avatar/upload", upload.getMethod() + " " + upload.getPath());
        assertTrue(upload.getBody().readUtf8().contains("JPEGDATA"));
        RecordedRequest update = server.takeRequest();
        // The path returned by the upload is sent back unchanged in the PUT.
        assertEquals("PUT /profile/avatar {\"path\":\"uploads/a1.jpg\"}", update.getMethod() + " " + update.getPath() + " " + update.getBody().readUtf8());
        assertEquals("/profile", server.takeRequest().getPath());
        assertEquals("/uploads/a1.jpg", server.takeRequest().getPath());

        // Once an avatar is set, tapping it opens a dialog.
        click(activity.avatar);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pinIsSetThroughRegistrationAndRemoved() throws Exception {
        ProfileActivity activity = launch(TestSupport.ok(String.format(PROFILE, "")));
        click(activity.setupPass);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("fromProfile", false));

        // Stands in for RegistrationActivity storing a PIN before its result comes back.
        user.savePassword("1234");
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        // Once a password is stored, the title changes to "change PIN".
        assertEquals("Изменить PIN-код", activity.setupPassTitle.getText().toString());
        click(activity.clearPass);
        // Removing the PIN stores an empty string and hides the remove row.
        assertEquals("", user.getPassword());
        assertEquals(View.GONE, activity.clearPass.getVisibility());
    }

    @Test
    public void logOutClearsTheUserAndStartsOver() throws Exception {
        // Signs the user in first, so logging out has a token to clear.
        user.createUser("c1", "token");
        ProfileActivity activity = launch(TestSupport.ok(String.format(PROFILE, "")));
        click(activity.findViewById(R.id.logOutLayout));

        assertEquals("", user.getToken());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logging out starts WelcomeActivity and finishes the profile screen.
        assertTrue(activity.isFinishing());
    }
}
