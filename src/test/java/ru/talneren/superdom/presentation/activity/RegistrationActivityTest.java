/*
 * Drives RegistrationActivity under Robolectric through its three screens (phone entry, SMS code
 * entry, PIN creation), with a mock web server answering its HTTP calls. The helpers chain: start
 * builds the activity, toCodeScreen submits a phone and consumes the code request, and toPinScreen
 * adds a successful sign-in and discards that request. Each response must be enqueued before the
 * click or text change that fires its request, because body() takes recorded requests strictly in
 * arrival order. The tests share the application-wide User from MyApplication and check the
 * customer id, token and password the activity stores on it.
 */
package ru.talneren.superdom.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import ru.talneren.superdom.R;
import ru.talneren.superdom.TestSupport;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.data.api.API;
import ru.talneren.superdom.data.db.User;
import ru.talneren.superdom.presentation.fragment.global.ApiFragment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    private MockWebServer server;
    private RegistrationActivity activity;
    /**
     * The same User instance the activity writes to, so assertions on it see the activity's
     * changes directly.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        user = MyApplication.getInstance().getUser();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Each flag name becomes a boolean extra set to true, and setup() takes the activity to the
     * resumed state. The activity field is replaced on every call, so later helpers act on the
     * newest instance.
     */
    private void start(String... flags) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class);
        for (String flag : flags) intent.putExtra(flag, true);
        activity = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Casts to TextView, which also covers EditText fields.
     */
    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Moves the main looper's clock forward, running delayed posts that fall within the span, such
     * as countdown ticks or postponed screen changes.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * takeRequest blocks until the next request arrives and consumes it, so calls must follow the
     * activity's request order. Method and path are compared as one string, for example "POST
     * /auth/code".
     */
    private JSONObject body(String path) throws Exception {
        RecordedRequest request = server.takeRequest();
        assertEquals("POST " + path, request.getMethod() + " " + request.getPath());
        return new JSONObject(request.getBody().readUtf8());
    }

    /**
     * The check box must be ticked before Next sends anything. The request body carries the phone
     * digits without the leading plus.
     */
    private void toCodeScreen(String... flags) throws Exception {
        start(flags);
        ((EditText) view(R.id.editPhone)).setText("+79001234567");
        view(R.id.checkBox).performClick();
        server.enqueue(TestSupport.ok("{\"isDemo\":false,\"message\":\"Код отправлен\"}"));
        view(R.id.nextButton).performClick();
        TestSupport.waitFor(() -> view(R.id.lay2).getVisibility() == View.VISIBLE);
        assertEquals("79001234567", body("/auth/code").getString("phoneNumber"));
    }

    /**
     * Four digits in the code field start sign-in with no button press. takeRequest drops the
     * recorded sign-in request so that later body() calls see only newer requests.
     */
    private void toPinScreen(String... flags) throws Exception {
        toCodeScreen(flags);
        server.enqueue(TestSupport.ok("{\"customerId\":\"c7\",\"token\":\"tok\"}"));
        ((EditText) view(R.id.editCode)).setText("4321");
        TestSupport.waitFor(() -> activity.CURRENT_STATE == 2);
        server.takeRequest();
    }

    /**
     * Key ids are looked up by name at runtime, so "12" clicks reg_key1 and then reg_key2.
     */
    private void keys(String digits) {
        for (char c : digits.toCharArray()) view(activity.getResources().getIdentifier("reg_key" + c, "id", activity.getPackageName())).performClick();
    }

    @Test
    public void phoneAndAgreementRequestTheCodeThenResendAfterTheTimer() throws Exception {
        start();
        ((EditText) view(R.id.editPhone)).setText("+7900123456");
        // Ten digits after the plus is too short, so the button row stays hidden.
        assertEquals(View.GONE, view(R.id.buttonLayout).getVisibility());
        ((EditText) view(R.id.editPhone)).setText("+79001234567");
        view(R.id.nextButton).performClick();
        // The agreement box is unticked here, so Next sends no request.
        assertEquals(0, server.getRequestCount());

        toCodeScreen();
        assertEquals("Код отправлен", text(R.id.text3));
        // The countdown shows 59 seconds as soon as the code response is handled.
        assertEquals("Доступно через 59 сек.", text(R.id.timerText));
        view(R.id.sendAgainButton).performClick();
        // A resend click during the countdown sends nothing. Moving the clock past the full minute
        // ends the countdown and hides the timer.
        idle(61);
        assertEquals(View.INVISIBLE, view(R.id.timerText).getVisibility());
        server.enqueue(TestSupport.ok("{\"isDemo\":false,\"message\":\"Код отправлен снова\"}"));
        view(R.id.sendAgainButton).performClick();
        TestSupport.waitFor(() -> text(R.id.text3).equals("Код отправлен снова"));
        assertEquals("79001234567", body("/auth/code").getString("phoneNumber"));
        // Two requests in total, the first code request and this resend, which confirms the click
        // during the countdown made none.
        assertEquals(2, server.getRequestCount());
        assertEquals(View.VISIBLE, view(R.id.timerText).getVisibility());
    }

    @Test
    public void codeRequestErrorShowsTheServerMessage() {
        start();
        ((EditText) view(R.id.editPhone)).setText("+79001234567");
        view(R.id.checkBox).performClick();
        // The dialog is expected to show the last string given to fail, and the activity stays in
        // state 0.
        server.enqueue(TestSupport.fail(400, "Неверный номер", "Номер заблокирован"));
        view(R.id.nextButton).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "Номер заблокирован".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertEquals(0, activity.CURRENT_STATE);
    }

    @Test
    public void smsCodeSignsInAndOpensPinCreation() throws Exception {
        // A stored PIN is set first to show that a fresh sign-in clears it to empty.
        user.savePassword("0000");
        toCodeScreen();
        server.enqueue(TestSupport.ok("{\"customerId\":\"c7\",\"token\":\"tok\"}"));
        // The broadcast carries a success status and an SMS text; the activity extracts the
        // four-digit code and signs in without typing.
        activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Код 4321 - вход в Супердом FA+9qCX9VSu"));
        TestSupport.waitFor(() -> activity.CURRENT_STATE == 2);
        JSONObject body = body("/auth");
        assertEquals("79001234567", body.getString("phoneNumber"));
        assertEquals("4321", body.getString("code"));
        assertEquals("c7", user.getCustomerId());
        assertEquals("tok", user.getToken());
        assertEquals("", user.getPassword());
        assertEquals(View.VISIBLE, view(R.id.keyboard).getVisibility());
    }

    @Test
    public void wrongCodeShowsTheErrorUntilTheNextDigit() throws Exception {
        toCodeScreen();
        // After a rejected code the field is cleared and no token is stored. The error text stays
        // until the next digit is typed.
        server.enqueue(TestSupport.fail(400, "Неверный код", "Проверьте код"));
        ((EditText) view(R.id.editCode)).setText("1111");
        TestSupport.waitFor(() -> view(R.id.incorrectCodeText).getVisibility() == View.VISIBLE);
        assertEquals("", text(R.id.editCode));
        assertEquals("", user.getToken());
        idle(1);
        ((EditText) view(R.id.editCode)).setText("2");
        assertEquals(View.GONE, view(R.id.incorrectCodeText).getVisibility());
    }

    @Test
    public void bookingSignInReturnsToTheCaller() throws Exception {
        // With fromBooking, a successful sign-in finishes with RESULT_OK and stays in state 1
        // instead of moving to PIN creation.
        toCodeScreen("fromBooking");
        server.enqueue(TestSupport.ok("{\"customerId\":\"c7\",\"token\":\"tok\"}"));
        ((EditText) view(R.id.editCode)).setText("4321");
        TestSupport.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, activity.CURRENT_STATE);
    }

    @Test
    public void pinTypedTwiceWithBackspaceIsSavedAndOpensMain() throws Exception {
        toPinScreen();
        // Traced: "12" then backspace leaves "1", and "345" completes "1345". The second title
        // then shows that confirmation is expected.
        keys("12");
        view(R.id.backSpace).performClick();
        keys("345");
        assertEquals(View.VISIBLE, view(R.id.title2).getVisibility());
        keys("1345");
        assertEquals("1345", user.getPassword());
        // A matching second entry saves the PIN and starts MainActivity at once; the activity only
        // finishes after the one-second delay.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoMismatchesStartTheFirstEntryAgain() throws Exception {
        toPinScreen();
        // 1234 followed by 5555 is a first mismatch, yet the confirmation title stays. A second
        // mismatch, 6666, returns to the first entry after a one-second delay.
        keys("1234");
        keys("5555");
        assertEquals(View.VISIBLE, view(R.id.title2).getVisibility());
        keys("6666");
        idle(1);
        assertEquals(View.VISIBLE, view(R.id.title1).getVisibility());
        assertEquals(View.GONE, view(R.id.title2).getVisibility());
        keys("9999");
        keys("9999");
        assertEquals("9999", user.getPassword());
    }

    @Test
    public void skipOpensMainOrReturnsToTheProfile() throws Exception {
        toPinScreen();
        view(R.id.numSkip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second pass builds a new activity with fromProfile. Skip then finishes with RESULT_OK
        // and starts nothing, and the PIN stays empty.
        toPinScreen("fromProfile");
        view(R.id.numSkip).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", user.getPassword());
    }

    @Test
    public void policyLinkOpensTheAgreement() {
        start();
        view(R.id.reg_policy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), intent.getComponent().getClassName());
        // Builds PolicyActivity from the intent that was actually started. The first child of its
        // content view is expected to be a WebView that loaded the agreement page.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://customer-api.service.example/agreement?appName=superdom", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void hiddenApiPickerChangesTheBaseUrlAndSignsOut() {
        user.createUser("c1", "old");
        start();
        ((EditText) view(R.id.editPhone)).setText("+7 000 000-00-00");
        for (int i = 0; i < 3; i++) view(R.id.secret1).performClick();
        for (int i = 0; i < 3; i++) view(R.id.secret2).performClick();
        idle(1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ApiFragment);
        view(R.id.api_custom).performClick();
        ((EditText) view(R.id.api_url)).setText("not a url");
        // An invalid URL is rejected and the stored user stays signed in.
        view(R.id.api_save).performClick();
        assertEquals("c1", user.getCustomerId());
        ((EditText) view(R.id.api_url)).setText("http://127.0.0.1:9999");
        view(R.id.api_save).performClick();
        // A valid URL becomes the base URL with a trailing slash added, and the token is cleared.
        assertEquals("http://127.0.0.1:9999/", API.getBaseUrl());
        assertEquals("", user.getToken());
        // Back closes the fragment and leaves the activity open.
        activity.onBackPressed();
        idle(1);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFromTheCodeGoesToThePhoneAndFinishesOnlyWhenAllowed() throws Exception {
        toCodeScreen();
        ((EditText) view(R.id.editCode)).setText("12");
        // Back from the code screen shows the phone screen again and clears the partly typed code.
        // A second back does not finish the activity unless it was started with allowGoBack.
        activity.onBackPressed();
        idle(1);
        assertEquals(View.VISIBLE, view(R.id.lay1).getVisibility());
        assertEquals(View.GONE, view(R.id.lay2).getVisibility());
        assertEquals("", text(R.id.editCode));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        start("allowGoBack");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
