package ru.talneren.superdom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import ru.talneren.superdom.data.api.API;

/** Test helpers: a local JSON server that the API setting points at, and waiting on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts a MockWebServer and points the API base URL at it. */
    public static MockWebServer startServer() throws IOException {
        MockWebServer server = new MockWebServer();
        server.start();
        API.setBaseUrl(server.url("/").toString());
        return server;
    }

    public static MockResponse ok(String dataJson) {
        return new MockResponse().setBody("{\"success\":true,\"data\":" + dataJson + "}");
    }

    public static MockResponse fail(int code, String title, String message) {
        return new MockResponse().setResponseCode(code)
                .setBody("{\"success\":false,\"userTitle\":\"" + title + "\",\"userMessages\":[\"" + message + "\"]}");
    }

    /** Runs the main looper until the condition holds (at most 5 s); fails past that. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 5 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
