/*
 * Robolectric test of LogReporter against the local server that StubServer starts. Setup captures
 * AsyncTask work in a list instead of running it, and clears LogReporter's static instance and
 * handler by reflection so each test gets a new reporter. The test reports two events, checks how
 * many the LogEventStore holds as the background work and the main looper advance, then reads back
 * what the server received.
 */
package jp.lorlevik.fluctsdk.log;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import jp.lorlevik.fluctsdk.ads.AdUnit;
import jp.lorlevik.fluctsdk.db.DatabaseRunner;
import jp.lorlevik.fluctsdk.log.RewardedVideoLogBuilder.RewardedVideoEvent;
import jp.veldalix.gamewith.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The jp.lorlevik SDK's event log: LogReporter stores the events and uploads them to the stand-in log server. */
@RunWith(RobolectricTestRunner.class)
public class LogReporterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // AsyncTask bodies wait in background until runBackground runs them, so the test can count
        // the store before and after that work.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // LogReporter keeps its instance and its pending flush in static fields: start without either
        for (String name : new String[] {"instance", "handler"}) {
            Field field = LogReporter.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private LogEvent event(RewardedVideoEvent name) {
        return new RewardedVideoLogBuilder(name).withGroupAndUnit(new AdUnit("1000", "2000"))
                .withDeviceInfo(new LogDeviceInfo(app)).build();
    }

    private void runBackground() {
        while (!background.isEmpty()) background.remove(0).run();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void eventsAreStoredThenUploadedAndRemoved() throws Exception {
        LogEventStore store = new LogEventStore(new DatabaseRunner(new LogDatabaseHelper(app)));
        LogReporter reporter = LogReporter.getInstance(app);
        // a crash is stored before report returns, any other event by its background task
        reporter.report(event(RewardedVideoEvent.CRASH));
        assertEquals(1, store.count());
        reporter.report(event(RewardedVideoEvent.START));
        // Still 1, because the START event is waiting in the captured background task.
        assertEquals(1, store.count());
        runBackground();
        assertEquals(2, store.count());

        // 20 s after the first event the flush sends both to the log server and empties the store
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21));
        runBackground();
        assertEquals(0, store.count());
        JSONArray received = new JSONArray(new Scanner(new URL("http://127.0.0.1:" + StubServer.PORT + "/rv/a")
                .openStream(), "UTF-8").useDelimiter("\\A").next());
        // Reading from the end skips anything the server held before this test's upload; the two
        // events come in the order they were reported.
        JSONObject crash = received.getJSONObject(received.length() - 2);
        JSONObject start = received.getJSONObject(received.length() - 1);
        assertEquals("crash", crash.getString("e"));
        assertEquals("start", start.getString("e"));
        assertEquals("2000", start.getString("U"));
        assertNotEquals(JSONObject.NULL, start.get("t"));
    }
}
