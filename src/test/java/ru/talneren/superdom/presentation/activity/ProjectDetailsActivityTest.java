/*
 * Robolectric tests that launch ProjectDetailsActivity for project "7" against a MockWebServer and
 * check what the screen shows. A new server is started before each test and shut down after it.
 * Each test queues its answer before it starts the activity or clicks retry, because those are the
 * moments the activity requests the project. The first test fills every section from one full
 * project, the second walks from errors to a sparse project, and the third opens and closes the
 * map.
 */
package ru.talneren.superdom.presentation.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import ru.talneren.superdom.R;
import ru.talneren.superdom.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsActivityTest {
    /**
     * One project that fills every section the screen can show. It is written with single quotes
     * so it reads easily, then every single quote becomes a double quote, so no value may contain
     * an apostrophe.
     */
    private static final String PROJECT = ("{'title':'Park','address':'Lesnaya 12','metro':'Belorusskaya','description':'<p>Towers</p>',"
            + "'phone':'+7495','latitude':55.7,'longitude':37.5,'images':['http://img/1.jpg'],'tags':['Business','Mortgage'],"
            + "'tiles':[{'title':'floors','value':'24'}],'characteristics':[{'title':'Class','value':'Business'}],"
            + "'documents':[{'title':'Declaration','url':'http://docs/d.pdf'}],'offices':[{'title':'Office','address':'Lesnaya 10'}],"
            + "'buildingProgress':{'constructionProgressColor':'green','release':'Q4 2026','constructionProgress':75}}").replace('\'', '"');
    /**
     * Replaced for each test by setUp, so requests and queued answers never carry over from one
     * test to the next.
     */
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
     * Passes id "7" as an extra, and the activity turns it into the request path
     * /showcase/projects/7. setup() runs the lifecycle up to resume, so the request goes out here
     * and its answer must already be queued.
     */
    private ProjectDetailsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class).putExtra("id", "7");
        return Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
    }

    /**
     * Queues PROJECT before starting, then waits for contentLayout, because the answer arrives
     * after start returns.
     */
    private ProjectDetailsActivity startShown() {
        server.enqueue(TestSupport.ok(PROJECT));
        ProjectDetailsActivity activity = start();
        TestSupport.waitFor(() -> activity.contentLayout.getVisibility() == VISIBLE);
        return activity;
    }

    @Test
    public void showsTheProjectWithItsBuildingProgress() throws Exception {
        ProjectDetailsActivity a = startShown();

        // takeRequest gives requests in the order they arrived, so this is the single project
        // load.
        assertEquals("/showcase/projects/7", server.takeRequest().getPath());
        assertEquals("Park", a.titleText.getText().toString());
        assertEquals("Belorusskaya", a.undergroundText.getText().toString());
        // The description HTML goes into the WebView through loadDataWithBaseURL, and the shadow
        // records the last data it was given.
        assertEquals("<p>Towers</p>", shadowOf(a.descWebView).getLastLoadDataWithBaseURL().data);
        assertEquals(1, a.imagesRecycler.getAdapter().getItemCount());
        assertEquals(2, a.tagsContainer.getChildCount());
        // A tile shows its value over its title: value "24" and title "floors" give "24\nfloors".
        assertEquals("24\nfloors", ((TextView) a.tileContainer.getChildAt(0)).getText().toString());
        // The color name 'green' in the JSON is expected to map to #34C759.
        assertEquals(Color.parseColor("#34C759"), a.circleProgressBar.getColor());
        assertEquals(75, a.circleProgressBar.getProgress());
        // constructionProgress 75 drives both the circle and the "75%" label.
        assertEquals("75%", a.progressPercentText.getText().toString());
        assertEquals("Q4 2026", a.releaseText.getText().toString());

        // Characteristics stay collapsed until the first child of charactersOption is clicked.
        // Each row then reads "title: value".
        assertEquals(GONE, a.charactersContainer.getVisibility());
        a.charactersOption.getChildAt(0).performClick();
        assertEquals(VISIBLE, a.charactersContainer.getVisibility());
        assertEquals("Class: Business", ((TextView) a.charactersContainer.getChildAt(0)).getText().toString());

        // getNextStartedActivity removes each intent as it reads it, so the document intent must
        // be read before the call button is clicked.
        a.documentsContainer.getChildAt(0).performClick();
        assertEquals("http://docs/d.pdf", shadowOf(a).getNextStartedActivity().getDataString());
        a.callButton.performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+7495", dial.getDataString());
    }

    @Test
    public void errorsShowTheirMessageAndRetryLoadsAgain() {
        // A 502 with a plain-text body shows the generic connection_error title, not the body.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("Bad gateway"));
        ProjectDetailsActivity a = start();
        TextView title = a.findViewById(R.id.errorTitle), text = a.findViewById(R.id.errorText);
        TestSupport.waitFor(() -> a.errorLayout.getVisibility() == VISIBLE);
        assertEquals(a.getString(R.string.connection_error), title.getText().toString());

        // This answer's title and message are expected in errorTitle and errorText.
        server.enqueue(TestSupport.fail(404, "Not found", "No project 7"));
        a.findViewById(R.id.updateButton).performClick();
        // The progress layout shows at once on retry, before any answer arrives.
        assertEquals(VISIBLE, a.progressLayout.getVisibility());
        // This waits on the title and not on the error layout, because that layout is still
        // visible from the first failure and would pass at once.
        TestSupport.waitFor(() -> "Not found".contentEquals(title.getText()));
        assertEquals("No project 7", text.getText().toString());

        // A project with no metro, no images, no building progress, no characteristics and no
        // phone, so each of those sections must hide and the image placeholder must show.
        server.enqueue(TestSupport.ok("{\"title\":\"River\",\"address\":\"Bereg 5\",\"images\":[]}"));
        a.findViewById(R.id.updateButton).performClick();
        TestSupport.waitFor(() -> a.contentLayout.getVisibility() == VISIBLE);
        assertEquals("River", a.titleText.getText().toString());
        assertEquals(GONE, a.metroLay.getVisibility());
        assertEquals(VISIBLE, a.imagePlaceholder.getVisibility());
        assertEquals(GONE, a.buildingProgressContainer.getVisibility());
        assertEquals(GONE, a.charactersOption.getVisibility());
        assertEquals(GONE, a.callButton.getVisibility());
    }

    @Test
    public void addressCardOpensTheMapAndTheButtonClosesIt() {
        ProjectDetailsActivity a = startShown();
        assertEquals(GONE, a.mapLayout.getVisibility());

        // Opening the map makes it visible and starts mapInAnim on it.
        a.findViewById(R.id.addressesCardClick).performClick();
        assertEquals(VISIBLE, a.mapLayout.getVisibility());
        assertSame(a.mapInAnim, a.mapLayout.getAnimation());

        // Runs the main looper's pending work so the close click starts from a settled state after
        // the open.
        shadowOf(Looper.getMainLooper()).idle();
        a.closeMapButton.performClick();
        assertEquals(GONE, a.mapLayout.getVisibility());
        assertSame(a.mapOutAnim, a.mapLayout.getAnimation());
    }
}
