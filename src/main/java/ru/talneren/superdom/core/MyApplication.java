package ru.talneren.superdom.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import ru.talneren.superdom.core.di.AppComponent;
import ru.talneren.superdom.core.di.DaggerAppComponent;
import ru.talneren.superdom.data.db.User;

/**
 * The app's state: the user, settings and the Dagger component. It is not the Application itself
 * (that is {@link App}): android-all's ContextWrapper.getUser() would clash with getUser() here.
 */
public class MyApplication {
    private static MyApplication instance;
    private static AppComponent appComponent;
    private final Context context;
    private User user;

    MyApplication(Context context) {
        this.context = context;
    }

    static void init(Context context) {
        instance = new MyApplication(context);
        appComponent = DaggerAppComponent.create();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public Context getContext() {
        return context;
    }

    public User getUser() {
        if (user == null) user = new User();
        return user;
    }

    public SharedPreferences getSettings() {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isNightModeEnabled() {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Keeps the SIP payload of the last push; shown marks whether it was handled already. */
    public void setSipPayload(String payload, boolean shown) {
        getSettings().edit().putString("sip_payload", payload).putBoolean("sip_payload_shown", shown).apply();
    }

    public void setRebrendingViewShowed(boolean showed) {
        getSettings().edit().putBoolean("rebrending_view_showed", showed).apply();
    }
}
