package ru.talneren.superdom.data.api;

import ru.talneren.superdom.core.MyApplication;

/** The backend's base URL: a setting kept with the user's settings. */
public class API {
    public static final String DEFAULT_BASE_URL = "https://customer-api.service.example/";

    public static String getBaseUrl() {
        return MyApplication.getInstance().getSettings().getString("api_base_url", DEFAULT_BASE_URL);
    }

    public static void setBaseUrl(String url) {
        MyApplication.getInstance().getSettings().edit().putString("api_base_url", url.endsWith("/") ? url : url + "/").apply();
    }
}
