/*
 * Runs a phone-number sign-in in three on-screen stages: phone entry, SMS code entry, and an
 * optional four-digit PIN setup, shown by the lay1, lay2 and lay3 layouts and tracked by
 * CURRENT_STATE values 0, 1 and 2. goNext posts the phone number to the auth/code endpoint through
 * sendAuth, and a successful reply slides in the code layout through changeScreen. When four code
 * digits are present, whether typed or filled in by the SMS Retriever broadcast receiver,
 * checkCode posts them to the auth endpoint and stores the returned customer id and token in the
 * shared User. The result then leads either to the PIN screen, whose digits typingPassword
 * collects twice and compares before saving, or straight back to the caller, depending on the
 * fromBooking and fromProfile extras.
 */
package ru.talneren.superdom.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import ru.talneren.superdom.R;
import ru.talneren.superdom.core.ExtensionsKt;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.core.anim.SimpleAnimation;
import ru.talneren.superdom.core.http.SimpleRequest;
import ru.talneren.superdom.core.page.ScreenUtil;
import ru.talneren.superdom.core.page.ThemeColorUtil;
import ru.talneren.superdom.data.api.API;
import ru.talneren.superdom.data.db.User;
import ru.talneren.superdom.domain.entity.AnalyticsEvent;
import ru.talneren.superdom.domain.events.OTPReceiverListener;
import ru.talneren.superdom.domain.events.SMSBroadcastReceiver;
import ru.talneren.superdom.presentation.dialog.MyProgressDialog;
import ru.talneren.superdom.presentation.dialog.MySimpleDialog;
import ru.talneren.superdom.presentation.fragment.global.ApiFragment;

public class RegistrationActivity extends AppCompatActivity {
    TextView timerText, registrTitle, text1, text3, text4, incorrectCodeText, title1, title2, numSkip, sendAgainButton;
    ImageView backgroundImage, apiIcon, backSpace, editPassword, goBackButton;
    Button nextButton;
    EditText editPhone;
    RelativeLayout buttonLayout, lay1, lay2, lay3;

    PinEntryEditText editCode;
    View keyboard,secret1,secret2;

    CountDownTimer countDownTimer;
    CheckBox checkBox;
    IntentFilter intentFilter;

    /**
     * CURRENT_STATE is the stage shown (0 phone, 1 code, 2 PIN) and is checked by goNext, goBack,
     * onBackPressed and onActivityResult; PASSWORD_STATE is 1 while the first PIN is typed and 2
     * while it is confirmed; currentTriesCount counts confirmation mismatches and resets at 2.
     */
    int CURRENT_STATE = 0, PASSWORD_STATE = 1, currentTriesCount = 0;
    /**
     * checkCode gates the code watcher so that clearing the field after a rejected code does not
     * hide the error text; allowToSendAgain becomes true only when the resend countdown finishes.
     */
    boolean allowToSendAgain = false, allowGoBack,checkCode = true, fromBooking = false, fromProfile = false;
    /**
     * password holds the first PIN entry and password2 the confirmation; readyPhone keeps the
     * number sent in the last goNext so that checkCode and sendSMSAgain reuse it.
     */
    String password = "", password2 = "",readyPhone = "";
    /**
     * Set while the next-button layout fades in or out, so that show and hide requests arriving
     * during the animation are ignored rather than started on top of it.
     */
    private boolean isAnimatingButton = false;

    User user;
    /**
     * Tap counters for the hidden gesture in initSecret; allowSecret2 unlocks the secret2 taps
     * only after exactly three secret1 taps.
     */
    int steps1 = 0, steps2 = 0;
    boolean allowSecret2 = false;
    /**
     * Registered in onResume and unregistered in onPause with the SMS_RETRIEVED filter below, so
     * OTP broadcasts only arrive while the activity is in the foreground.
     */
    private final SMSBroadcastReceiver smsBroadcastReceiver = new SMSBroadcastReceiver();
    private final IntentFilter smsIntentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
    private ApiFragment apiFragment;

    /**
     * Builds a plain intent; callers add the allowGoBack, fromBooking and fromProfile extras read
     * in onCreate.
     */
    public static Intent getActivityIntent(Context context) {
        return new Intent(context, RegistrationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView, otherwise the
        // inflated views keep the default theme.
        if (MyApplication.getInstance().isNightModeEnabled()) setTheme(R.style.DarkThemeActivity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registartion);
        // SMS retrieval is started before the views exist; the receiver only needs its listener in
        // place before onResume registers it.
        setSmsListener();
        initSmsBroadcastReceiver();

        getSupportActionBar().hide();

        user = MyApplication.getInstance().getUser();
        // allowGoBack decides whether back on the phone stage may close the activity; fromBooking
        // and fromProfile choose where checkCode and startWork send the user after sign-in.
        allowGoBack = getIntent().getBooleanExtra("allowGoBack", false);
        fromBooking = getIntent().getBooleanExtra("fromBooking", false);
        fromProfile = getIntent().getBooleanExtra("fromProfile", false);

        editPhone = findViewById(R.id.editPhone);
        editPhone.requestFocus();
        // Formats the number as it is typed, which is why later code strips "+", spaces and dashes
        // before counting digits.
        editPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        checkBox = findViewById(R.id.checkBox);
        nextButton = findViewById(R.id.nextButton);
        timerText = findViewById(R.id.timerText);

        editPassword = findViewById(ru.talneren.cloudnine.R.id.editPassword);
        goBackButton = findViewById(R.id.goBackButton);
        buttonLayout = findViewById(R.id.buttonLayout);
        keyboard = findViewById(R.id.keyboard);
        // Only the phone stage is visible at start; the PIN keypad, background image and the code
        // and PIN layouts are revealed by changeScreen and goToCreatePassword.
        keyboard.setVisibility(View.GONE);
        backgroundImage = findViewById(R.id.backgroundImage);
        backgroundImage.setVisibility(View.GONE);
        sendAgainButton = findViewById(R.id.sendAgainButton);
        backSpace = findViewById(R.id.backSpace);

        lay1 = findViewById(R.id.lay1);
        lay1.setVisibility(View.VISIBLE);
        lay2 = findViewById(R.id.lay2);
        lay2.setVisibility(View.GONE);
        lay3 = findViewById(R.id.lay3);
        lay3.setVisibility(View.GONE);

        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);

        apiIcon = findViewById(R.id.apiIcon);

        secret1 = findViewById(R.id.secret1);
        secret2 = findViewById(R.id.secret2);
        registrTitle = findViewById(R.id.registrTitle);
        text1 = findViewById(R.id.text1);
        editCode = findViewById(R.id.editCode);
        incorrectCodeText = findViewById(R.id.incorrectCodeText);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);

        // Adjusts top margins by screen height; it must run after the views it resizes are looked
        // up.
        optimization();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        apiIcon.setVisibility(View.GONE);

        // The resend timer text and button start in the disabled colour of the current theme until
        // the countdown in startSendAgainTimer ends.
        if(!MyApplication.getInstance().isNightModeEnabled()) {
            timerText.setTextColor(getResources().getColor(R.color.button_disabled_text));
            sendAgainButton.setTextColor(getResources().getColor(R.color.button_disabled_text));
        }else {
            timerText.setTextColor(Color.parseColor("#80EBEBEB"));
            sendAgainButton.setTextColor(Color.parseColor("#80EBEBEB"));
        }

        // The next button also starts in the disabled look; the checkbox listener below switches
        // it to the active look only when the box is ticked and the text is at least 11
        // characters.
        if (!MyApplication.getInstance().isNightModeEnabled()) {
            setLightStatusBar();
            nextButton.setBackgroundResource(R.drawable.buttonform1_disabled);
            nextButton.setTextColor(getResources().getColor(R.color.button_disabled_text));
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.white_dark));
            }
            nextButton.setBackgroundResource(R.drawable.buttonform2_disabled_dark);
            nextButton.setTextColor(Color.parseColor("#80EBEBEB"));
        }

        backSpace.setOnClickListener(this::removeLastSymbolFromPassword);

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isNumber counts only digits and separators it strips, so "+7 999 123-45-67"
                // counts 11 and shows the button, while ten digits hide it.
                if (isNumber(editPhone.getText().toString())) {
                    showButton();
                } else {
                    hideButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // Here the raw text length is compared, including any formatting characters, not the
            // stripped digit count used by the watcher above.
            if (b && editPhone.getText().toString().length() >= 11) {
                nextButton.setBackgroundResource(R.drawable.buttonform1);
                nextButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                if (!MyApplication.getInstance().isNightModeEnabled()) {
                    nextButton.setBackgroundResource(R.drawable.buttonform1_disabled);
                    nextButton.setTextColor(getResources().getColor(R.color.button_disabled_text));
                } else {
                    nextButton.setBackgroundResource(R.drawable.buttonform2_disabled_dark);
                    nextButton.setTextColor(Color.parseColor("#80EBEBEB"));
                }
            }
        });
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher fires on every edit; once checkCode is true and the fourth digit
                // arrives, the keyboard is hidden and the code is sent, whether typed or filled in
                // by autoRegistration.
                if (checkCode) {
                    incorrectCodeText.setVisibility(View.GONE);
                    if (s.length() == 4) {
                        hideKeyboard();
                        checkCode(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        apiIcon.setOnClickListener(view -> {
            showAPISelectDialog();
        });
        intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        editPhone.requestFocus();

        initSecret();
    }

    private void initSmsBroadcastReceiver() {
        // A received OTP is written into the code field, which lets the code watcher trigger
        // checkCode; a timeout only shows a short toast.
        smsBroadcastReceiver.initOTPListener(new OTPReceiverListener() {
            @Override
            public void onOTPReceived(String otp) {
                autoRegistration(otp);
            }

            @Override
            public void onOTPTimeout() {
                Toast.makeText(getApplicationContext(), "TIMEOUT", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private SmsRetrieverClient client;
    private Task<Void> task;

    private void setSmsListener() {
        // Starts a one-time SMS Retriever session; matching messages are delivered as
        // SMS_RETRIEVED broadcasts to smsBroadcastReceiver while it is registered.
        client = SmsRetriever.getClient(this);
        task = client.startSmsRetriever();
    }

    private void setLightStatusBar() {
        // Dark status-bar icons on a white bar need API 23 or later, so older devices keep their
        // default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    private boolean isNumber(String text) {
        // Removes the separators added by PhoneNumberFormattingTextWatcher; any other character
        // still counts toward the 11-character minimum.
        String phoneDigits = text.replace("+", "").replace(" ", "").replace("-", "");
        return phoneDigits.length() >= 11;
    }

    private void hideButton() {
        // Hiding is skipped when the layout is already gone or mid-animation; the layout becomes
        // GONE only in the animation's end callback, so it stays visible while fading out.
        if (buttonLayout.getVisibility() != View.GONE && !isAnimatingButton) {
            isAnimatingButton = true;
            SimpleAnimation simpleAnimation = new SimpleAnimation(this, R.anim.view_out);
            simpleAnimation.setAnimationListener(() -> {
                buttonLayout.setVisibility(View.GONE);
                isAnimatingButton = false;
            });
            simpleAnimation.startForView(buttonLayout);
        }
    }

    private void showButton() {
        // Unlike hiding, the layout is made visible before the animation starts so that the
        // fade-in is drawn.
        if (buttonLayout.getVisibility() != View.VISIBLE && !isAnimatingButton) {
            isAnimatingButton = true;
            SimpleAnimation simpleAnimation = new SimpleAnimation(this, R.anim.view_in);
            simpleAnimation.setAnimationListener(() -> isAnimatingButton = false);
            buttonLayout.setVisibility(View.VISIBLE);
            simpleAnimation.startForView(buttonLayout);
        }
    }

    // Hidden gesture: with the test number entered, three taps on secret1 and then
    // three taps on secret2 open the API selection
    private void initSecret() {
        secret1.setOnClickListener(view -> {
            // The same separator stripping as isNumber, so the formatted display text matches the
            // plain digit string.
            String phoneDigits = editPhone.getText().toString().replace("+", "").replace(" ", "").replace("-", "");

            if (phoneDigits.equals("70000000000")) {
                steps1++;
                // A fourth or later tap makes steps1 exceed 3 and turns allowSecret2 off again, so
                // exactly three taps are needed.
                allowSecret2 = (steps1 == 3);

            }
        });

        secret2.setOnClickListener(view -> {
            if (allowSecret2) {
                steps2++;
                // Taps beyond three do nothing until both counters are reset, and they are reset
                // only after the dialog opens.
                if (steps2 == 3) {
                    showAPISelectDialog();
                    steps1 = 0;
                    steps2 = 0;
                }
            }
        });


    }

    private void showAPISelectDialog() {
        // The fragment reference is kept so that onBackPressed and onResume can tell the overlay
        // is open and hideApiFragment can remove it.
        apiFragment = new ApiFragment(false);
        apiFragment.setActionListener(new ApiFragment.ActionListener() {
            @Override
            public void onClose() {
                hideApiFragment();
            }

            @Override
            public void onApiChanged() {
                // Switching API clears the stored user, since a session from one backend is not
                // kept for another.
                user.clearUser();
            }

            @Override
            public void onRequireHideKeyboard() {
                hideKeyboard();
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.open_file_page, R.anim.null_anim);
        // commitAllowingStateLoss lets the overlay open even if the activity state has already
        // been saved.
        transaction.add(R.id.fragment_container, apiFragment).commitAllowingStateLoss();

        hideKeyboard();
    }

    private void hideApiFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.null_anim, R.anim.close_file_page);
        // Nulling the reference hands back control to the activity's own back handling in
        // onBackPressed.
        transaction.remove(apiFragment).commitAllowingStateLoss();
        apiFragment = null;
    }

    @Override
    protected void onResume() {
        // With the API overlay open, the keyboard is hidden again on return to the foreground.
        if(apiFragment != null) hideKeyboard();
        super.onResume();
        // Paired with the unregister in onPause so that the receiver is registered at most once at
        // any time.
        registerReceiver(smsBroadcastReceiver, smsIntentFilter);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(smsBroadcastReceiver);
        super.onPause();
    }

    private void optimization() {
        int offset = 0, offset2 = 0, fix = 0;

        // Picks margins by screen height: 800 or less uses 20, 60 and -16; up to and including
        // 1920 uses 59, 99 and 8 (1920 itself lands here because this branch is tested first);
        // anything taller uses 89, 129 and 20.
        if (ScreenUtil.getScreenHeight() <= 800) {
            offset = 20;
            offset2 = 60;
            fix = -16;
        } else if (ScreenUtil.getScreenHeight() > 800 && ScreenUtil.getScreenHeight() <= 1920) {
            offset = 59;
            offset2 = 99;
            fix = 8;
        } else if (ScreenUtil.getScreenHeight() >= 1920) {
            offset = 89;
            offset2 = 129;
            fix = 20;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                registrTitle.getLayoutParams();
        // The layout params object is changed in place; the change is picked up at the next layout
        // pass, which has not yet run during onCreate.
        params.topMargin = ScreenUtil.toDP(offset);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)
                text1.getLayoutParams();
        params2.topMargin = ScreenUtil.toDP(offset2);

        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams)
                text3.getLayoutParams();
        params4.topMargin = ScreenUtil.toDP(offset2);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)
                goBackButton.getLayoutParams();
        params3.topMargin = ScreenUtil.toDP(fix);
    }

    public void openPolicy(View view) {
        Intent intent = new Intent(this, PolicyActivity.class);
        // Opens the agreement page in PolicyActivity, passing the app key string as a query
        // parameter.
        intent.putExtra("url", "https://customer-api.service.example/agreement?appName="+getString(R.string.app_key));
        startActivity(intent);
    }

    public void goNext(View view) {
        // Only "+" is removed here, so spaces and dashes still count toward the length check and
        // are stripped later in sendAuth and checkCode.
        readyPhone = editPhone.getText().toString().replace("+", "");

        // Sends the code only from the phone stage with consent ticked, so repeated taps after the
        // screen changes do nothing.
        if (checkBox.isChecked() && readyPhone.length() >= 11 && CURRENT_STATE == 0) {
            ExtensionsKt.reportAnalyticsEvent(this, AnalyticsEvent.LOGIN_INPUT_MOBILE_PHONE);
            sendAuth(readyPhone, true);
        }
    }

    private void clearLightStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // XOR toggles the light-status-bar flag rather than clearing it, so the result depends
            // on whether the flag was already set.
            flags ^= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(ThemeColorUtil.getPrimaryColor());
        }
    }

    public void sendAuth(String phone, boolean changeScreen) {

        JSONObject object = new JSONObject();
        try {
            // The server receives only digits, e.g. "7 999 123-45-67" is sent as "79991234567".
            object.put("phoneNumber", phone.replace(" ", "").replace("-", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.setMessage("Загрузка...");
        dialog.setCancelable(false);
        // The non-cancelable progress dialog blocks input until the request callback dismisses it.
        dialog.show();

        SimpleRequest simpleRequest = new SimpleRequest();
        simpleRequest.load("POST", API.getBaseUrl() + "auth/code");
        simpleRequest.setStringBody(object.toString());
        simpleRequest.execute();
        simpleRequest.setOnPostExecute(simpleResponse -> {
            dialog.dismiss();
            // Only 2xx responses are parsed as success; any other response is read for userTitle
            // and the first userMessages entry, and a null response shows the generic connection
            // error.
            if (simpleResponse != null && simpleResponse.getHeaders().code() >= 200 && simpleResponse.getHeaders().code() < 300) {
                try {
                    JSONObject result = new JSONObject(simpleResponse.getResult());

                    JSONObject data = result.getJSONObject("data");
                    // The value is not used, but a missing isDemo field throws and leads to the
                    // error dialog.
                    data.getBoolean("isDemo");

                    // changeScreen is true for the first send, which moves to the code stage; a
                    // resend only updates the message text on the code stage.
                    if (changeScreen) {
                        String msg = data.getString("message");
                        changeScreen(msg);
                    } else {
                        text3.setText(data.getString("message"));
                    }

                } catch (JSONException e) {
                    (new MySimpleDialog(this)).showError("Ошибка", getString(R.string.connection_error), "ОК");
                    e.printStackTrace();
                }
            } else {
                if(simpleResponse != null) {
                    try {
                        JSONObject result = new JSONObject(simpleResponse.getResult());
                        String msg = result.getJSONArray("userMessages").getString(0);
                        String title = result.getString("userTitle");
                        (new MySimpleDialog(this)).showError(title, msg, "ОК");

                    } catch (JSONException e) {
                        (new MySimpleDialog(this)).showError("Ошибка", getString(R.string.connection_error), "ОК");
                        e.printStackTrace();
                    }
                }else {
                    (new MySimpleDialog(this)).showError("Ошибка", getString(R.string.connection_error), "ОК");
                }

            }
        });
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open even though focus was set by code rather than by a
        // tap.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void changeScreen(String msg) {
        text3.setText(msg);
        SimpleAnimation sAnim_lay1_out = new SimpleAnimation(RegistrationActivity.this, R.anim.reg_lay1_out);
        // Focus and the keyboard are set only after the phone layout has slid out;
        // SOFT_INPUT_ADJUST_NOTHING keeps the keyboard from resizing the layout during the switch.
        sAnim_lay1_out.setAnimationListener(() -> {
            editCode.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            showKeyboard();
            lay1.setVisibility(View.GONE);
        });
        sAnim_lay1_out.startForView(lay1);

        SimpleAnimation sAnim_lay2_in = new SimpleAnimation(RegistrationActivity.this, R.anim.reg_lay2_in);
        lay2.setVisibility(View.VISIBLE);
        sAnim_lay2_in.startForView(lay2);

        // Starts the 60-second lock on resending; goBack cancels this timer when leaving the code
        // stage.
        startSendAgainTimer();

        // Setting state 1 lets onBackPressed return to phone entry and stops goNext from sending
        // again.
        CURRENT_STATE = 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled, and an SMS is used only while the code stage is showing.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if (message != null && CURRENT_STATE == 1) {
                        // The code is taken as the last four characters before the first " - ",
                        // e.g. "Code 1234 - text" gives "Code 1234" and then "1234"; that part
                        // must hold at least four characters.
                        String code = message.split(" - ")[0];
                        code = code.substring(code.length() - 4);
                        // Setting four digits triggers the code watcher, which calls checkCode.
                        editCode.setText(code);
                        hideKeyboard();
                        editCode.clearFocus();
                    }
                } else {
                    editCode.requestFocus();
                    showKeyboard();
                }
                break;
        }
    }

    private void autoRegistration(String message) {
        // Filling the field is enough: the code watcher sends the code once the length reaches 4.
        editCode.setText(message);
    }


    public void goBack(View view) {
        // Only the code stage can step back; in other stages this does nothing.
        if (CURRENT_STATE == 1) {
            SimpleAnimation sAnim_lay2_out = new SimpleAnimation(RegistrationActivity.this, R.anim.reg_lay2_out);
            sAnim_lay2_out.setAnimationListener(() -> lay2.setVisibility(View.GONE));
            sAnim_lay2_out.startForView(lay2);

            SimpleAnimation sAnim_lay1_in = new SimpleAnimation(RegistrationActivity.this, R.anim.reg_lay1_in);
            lay1.setVisibility(View.VISIBLE);
            sAnim_lay1_in.startForView(lay1);

            // countDownTimer is always set here, because state 1 is reached only through
            // changeScreen, which starts the timer.
            countDownTimer.cancel();
            // Clearing the field resets the PIN entry; an empty value does not reach the
            // four-digit check.
            editCode.setText("");

            CURRENT_STATE = 0;
        }
    }

    @Override
    public void onBackPressed() {
        // An open API overlay takes the back press first; the PIN stage (state 2) ignores back
        // unless allowGoBack is set.
        if(apiFragment != null){
            apiFragment.onBackPressed();
        }else {
            if (CURRENT_STATE == 1) {
                goBack(null);
            } else if (allowGoBack) {
                super.onBackPressed();
                // The result is set after super.onBackPressed has started finishing the activity.
                setResult(RESULT_CANCELED);
            }
        }
    }

    public void checkCode(String code) {
        JSONObject object = new JSONObject();
        try {
            // Uses readyPhone from the last goNext, with the same separator stripping as sendAuth.
            object.put("phoneNumber", readyPhone.replace(" ", "").replace("-", ""));
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.setMessage("Проверка...");
        dialog.setCancelable(false);
        dialog.show();

        SimpleRequest simpleRequest = new SimpleRequest();
        simpleRequest.load("POST", API.getBaseUrl() + "auth");
        simpleRequest.setStringBody(object.toString());
        simpleRequest.execute();
        simpleRequest.setOnPostExecute(simpleResponse -> {
            // Dismissing a dialog of a finishing activity is skipped, since its window may already
            // be gone.
            if(!isFinishing()) dialog.dismiss();
            if (simpleResponse != null) {
                try {
                    JSONObject result = new JSONObject(simpleResponse.getResult());
                    // Success depends on the success field in the body, not on the HTTP status, so
                    // a rejected code is a normal reply here.
                    if (result.getBoolean("success")) {
                        ExtensionsKt.reportAnalyticsEvent(this, AnalyticsEvent.LOGIN_INPUT_CODE_SUCCESS);
                        JSONObject data = result.getJSONObject("data");
                        // The old session is cleared before the new id and token are stored; push
                        // token and socket setup follow and rely on the stored credentials.
                        user.clearUser();
                        user.createUser(data.getString("customerId"), data.getString("token"));
                        user.sendFCMToken();
                        user.initSocket();
                        // Profile callers and normal sign-in both go to PIN creation; only a
                        // booking caller returns RESULT_OK at once without a PIN.
                        if (fromProfile) {
                            goToCreatePassword();
                        }

                        else if (!fromBooking)
                            goToCreatePassword();
                        else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        ExtensionsKt.reportAnalyticsEvent(this, AnalyticsEvent.LOGIN_INPUT_CODE_ERROR);
                        incorrectCodeText.setVisibility(View.VISIBLE);
                        // The check is paused while the field is cleared, so the error text stays
                        // visible, and is turned back on 100 ms later for the next attempt.
                        checkCode = false;
                        editCode.setText("");
                        new Handler().postDelayed(() -> checkCode = true, 100);
                    }
                } catch (JSONException e) {
                    (new MySimpleDialog(this)).showError("Ошибка", getString(R.string.connection_error), "ОК");
                    e.printStackTrace();
                }
            } else {
                (new MySimpleDialog(this)).showError("Ошибка", getString(R.string.connection_error), "ОК");
            }
        });
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void goToCreatePassword() {
        editCode.clearFocus();
        hideKeyboard();
        // The code layout (lay2) slides out using the lay1 out animation and is hidden when the
        // animation ends.
        SimpleAnimation sAnim_lay1_out = new SimpleAnimation(RegistrationActivity.this, R.anim.reg_lay1_out);
        sAnim_lay1_out.setAnimationListener(() -> lay2.setVisibility(View.GONE));
        sAnim_lay1_out.startForView(lay2);

        SimpleAnimation bg_image_in = new SimpleAnimation(RegistrationActivity.this, R.anim.bg_image_in);
        backgroundImage.setVisibility(View.VISIBLE);
        bg_image_in.startForView(backgroundImage);

        SimpleAnimation sAnim_lay2_in = new SimpleAnimation(RegistrationActivity.this, R.anim.reg_lay2_in);
        lay3.setVisibility(View.VISIBLE);
        keyboard.setVisibility(View.VISIBLE);

        sAnim_lay2_in.startForView(lay3);
        // The same animation object is started on both the PIN layout and the keypad so that they
        // enter together.
        sAnim_lay2_in.startForView(keyboard);

        // Setting the light flag first makes the XOR in clearLightStatusBar always turn it off,
        // leaving light icons on the primary-colour bar.
        setLightStatusBar();
        clearLightStatusBar();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ThemeColorUtil.getPrimaryColor());
        }
        CURRENT_STATE = 2;
    }

    public void startSendAgainTimer() {
        // Counts down 60 seconds in 1-second steps; the text shows whole seconds by integer
        // division, e.g. 45 300 ms shows 45.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText("Доступно через " + millisUntilFinished / 1000 + " сек.");
            }

            @Override
            public void onFinish() {
                // Only when the countdown ends does the resend button take the primary colour and
                // accept taps.
                timerText.setVisibility(View.INVISIBLE);
                sendAgainButton.setTextColor(ThemeColorUtil.getPrimaryColor());
                allowToSendAgain = true;
            }
        }.start();
    }

    public void sendSMSAgain(View view) {
        // Taps during the countdown are ignored.
        if (!allowToSendAgain) {
            return;
        }

        // Resends to the stored number without changing stage, then puts the timer text and button
        // back into the disabled colours and restarts the 60-second lock.
        sendAuth(readyPhone, false);
        timerText.setVisibility(View.VISIBLE);
        if(!MyApplication.getInstance().isNightModeEnabled()) {
            timerText.setTextColor(getResources().getColor(R.color.button_disabled_text));
            sendAgainButton.setTextColor(getResources().getColor(R.color.button_disabled_text));
        }else {
            timerText.setTextColor(Color.parseColor("#80EBEBEB"));
            sendAgainButton.setTextColor(Color.parseColor("#80EBEBEB"));
        }
        startSendAgainTimer();
        allowToSendAgain = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any toolbar item, including home, leaves with RESULT_CANCELED.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        return super.onOptionsItemSelected(item);
    }

    public void typingPassword(View view) {
        // Each keypad key is a TextView whose label is the digit appended to the PIN.
        TextView textView = findViewById(view.getId());
        if (PASSWORD_STATE == 1) {
            if (password.length() < 4) {
                password += textView.getText();
                if (password.length() == 4) {
                    // The fourth digit of the first entry switches to the confirmation prompt.
                    changeScreenForConfirmPassword(2);
                }
            }
        } else {
            if (password2.length() < 4) {
                password2 += textView.getText();
                if (password2.length() == 4) {
                    // A match saves the PIN and continues; a mismatch shakes the field and clears
                    // only the confirmation, e.g. 1234 then 1243 gives one try, and a second
                    // mismatch clears both entries and returns to the first prompt.
                    if (password2.equals(password)) {
                        user.savePassword(password);
                        ExtensionsKt.reportAnalyticsEvent(this, AnalyticsEvent.PASSWORD_LOGIN_INVENTED);
                        startWork();
                    } else {
                        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
                        editPassword.startAnimation(animShake);
                        currentTriesCount++;
                        password2 = "";
                        editPassword.setImageResource(R.drawable.pass0);
                        if (currentTriesCount == 2) {
                            password = "";
                            password2 = "";
                            changeScreenForConfirmPassword(1);
                            currentTriesCount = 0;
                        }
                    }
                }
            }
        }

        // Runs after every key so that the dots image matches the length of the entry now active,
        // including the reset to 0 after a mismatch.
        updateEditPasswordView();
    }

    public void updateEditPasswordView() {
        // The image shows 0 to 4 filled dots; other lengths leave it unchanged, which cannot
        // happen because both entries stop at four.
        int len = (PASSWORD_STATE == 1) ? password.length() : password2.length();

        switch (len) {
            case 0:
                editPassword.setImageResource(R.drawable.pass0);
                break;
            case 1:
                editPassword.setImageResource(R.drawable.pass1);
                break;
            case 2:
                editPassword.setImageResource(R.drawable.pass2);
                break;
            case 3:
                editPassword.setImageResource(R.drawable.pass3);
                break;
            case 4:
                editPassword.setImageResource(R.drawable.pass4);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer exists only once the code stage was reached, hence the null check before
        // cancelling.
        if(countDownTimer != null)countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Skipping PIN creation continues the same way as a confirmed PIN, without saving one.
     */
    public void skipWork(View view) {
        ExtensionsKt.reportAnalyticsEvent(this, AnalyticsEvent.PASSWORD_LOGIN_SKIPPED);
        startWork();
    }

    public void  startWork() {
        // Normal sign-in opens MainActivity and finishes after 300 ms so that the new screen can
        // appear first; profile callers just get RESULT_OK.
        if (!fromProfile) {
            MyApplication.getInstance().setRebrendingViewShowed(true);
            startActivity(new Intent(this, MainActivity.class));
            user.setNeedStartPubliczone(false);
            new Handler().postDelayed(this::finish, 300);
        }else {
            setResult(RESULT_OK);
            finish();
        }
    }


    public void removeLastSymbolFromPassword(View view) {
        // Deletes from whichever entry is active; an empty entry is left as is.
        if (PASSWORD_STATE == 1) {
            if (password.length() > 0) {
                password = password.substring(0, password.length() - 1);
                updateEditPasswordView();
            }
        } else {
            if (password2.length() > 0) {
                password2 = password2.substring(0, password2.length() - 1);
                updateEditPasswordView();
            }
        }
    }

    public void changeScreenForConfirmPassword(int counter) {
        // Counter 2 swaps the first title and hint for the confirmation title; any other value
        // swaps back. Views are hidden in the end callback so that they stay visible while
        // animating out.
        if (counter == 2) {
            SimpleAnimation anim_out1 = new SimpleAnimation(this, R.anim.reg_lay1_out);
            anim_out1.setAnimationListener(() -> {
                title1.setVisibility(View.INVISIBLE);
                text4.setVisibility(View.INVISIBLE);
                editPassword.setImageResource(R.drawable.pass0);
            });
            anim_out1.startForView(title1);
            anim_out1.startForView(text4);
            SimpleAnimation anim_in2 = new SimpleAnimation(this, R.anim.reg_lay2_in);
            title2.setVisibility(View.VISIBLE);
            anim_in2.startForView(title2);
        } else {
            SimpleAnimation anim_out2 = new SimpleAnimation(this, R.anim.reg_lay2_out);
            anim_out2.setAnimationListener(() -> {
                title2.setVisibility(View.GONE);
                editPassword.setImageResource(R.drawable.pass0);
            });
            anim_out2.startForView(title2);
            SimpleAnimation anim_in1 = new SimpleAnimation(this, R.anim.reg_lay1_in);
            title1.setVisibility(View.VISIBLE);
            text4.setVisibility(View.VISIBLE);
            anim_in1.startForView(title1);
            anim_in1.startForView(text4);
        }
        // Set at once, before the animations end, so that keys typed during the transition go to
        // the new entry.
        PASSWORD_STATE = counter;
    }
}
