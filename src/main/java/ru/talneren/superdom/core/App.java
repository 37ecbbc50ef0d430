package ru.talneren.superdom.core;

import android.app.Application;

/** The Application: it sets up {@link MyApplication}. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication.init(this);
    }
}
