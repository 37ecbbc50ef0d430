/*
 * Base class for the public-zone and offers tests. It starts a MockWebServer for each test and
 * tracks every activity it starts, so tearDown can run each one down to destroy before shutting
 * the server. serve queues a 200 JSON answer, and path takes the next recorded request in arrival
 * order. The other helpers build offer JSON and intents, read text, and wait for list rows.
 */
package ru.talneren.superdom.presentation.activity;

import static org.robolectric.Shadows.shadowOf;
import static ru.talneren.superdom.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import ru.talneren.superdom.TestSupport;

/** The public-zone and offers tests' server, screens and list helpers. */
abstract class PublicZoneTestBase {
    MockWebServer server;
    /**
     * Filled by start in launch order. Tests rely on index 0 being the first activity.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Runs ButterKnife's posted re-enabling of clicks, which a later test needs.
        shadowOf(Looper.getMainLooper()).idle();
        // Pause, stop and destroy run in launch order for each started activity.
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        server.shutdown();
    }

    void serve(String json) {
        server.enqueue(TestSupport.ok(json));
    }

    String path() throws Exception {
        // takeRequest waits until a request has arrived, so this also holds a test until the
        // request goes out.
        return server.takeRequest().getPath();
    }

    static String offer(int id, boolean favorite) {
        // Every offer belongs to building project 7, costs 100 and is titled "Flat <id>".
        return "{\"id\":" + id + ",\"buildingProjectId\":7,\"title\":\"Flat " + id + "\",\"price\":100,\"isFavorite\":" + favorite + "}";
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the lifecycle through resume, so requests made on creation go out here.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for count rows, then lets the window lay them out. */
    static RecyclerView list(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Waits for the exact count, so a list holding more rows than expected never passes.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }
}
