/*
 * Builds parameter maps from a message or a throwable and hands them to report, which checks the
 * shared debug settings and posts an upload task. One handler thread and its handler are created
 * lazily on the first allowed report and reused by later calls. LOCK guards that setup, so
 * concurrent reports never start two threads.
 */
package ad.cache;

import app.ad.view.AdLoader2;
import settings.DebugSettings;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends error reports to the "ander" endpoint on a background thread,
 * but only when the debug settings allow it.
 */
public abstract class ErrorReporter {
    public static final String TAG;
    public static HandlerThread handlerThread;
    public static Handler handler;
    public static final Object LOCK;

    static {
        TAG = "a.b.a.fc";
        LOCK = new Object();
    }

    public static void reportMessage(String message) {
        Map params = new HashMap<>();
        params.put("wa", message);
        report(params);
    }

    public static void reportThrowable(Throwable t) {
        Map params = new HashMap<>();
        // A throwable sends both its toString text and its full stack trace text.
        params.put("err", t.toString());
        params.put("st", Log.getStackTraceString(t));
        report(params);
    }

    public static void report(Map params) {
        synchronized (LOCK) {
            DebugSettings settings = AppHolder.get().adLoader.adRequestor.debugSettings;
            // If there are no settings yet, or sending is disabled, the report is dropped with no
            // error.
            if (settings == null || !settings.canSendError) {
                return;
            }
            try {
                if (handlerThread == null) {
                    handlerThread = new HandlerThread(TAG);
                    handlerThread.start();
                }
                if (handler == null) {
                    handler = new Handler(handlerThread.getLooper());
                }
                // The request runs on the handler thread, so the caller never waits on the
                // network.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AdLoader2 loader = AppHolder.get().adLoader;
                            // The base URI comes from the transport's URL factory, with the path
                            // ander added. If adSource is not a JsonTransport, the cast throws and
                            // the task ends without reporting.
                            Uri.Builder builder = ((JsonTransport) loader.adSource).urlFactory.newBuilder();
                            builder.path("ander");
                            String url = builder.toString();
                            JsonTransport transport = (JsonTransport) loader.adSource;
                            String body = transport.toJson(params);
                            // The result is not checked; a failed report is dropped.
                            loader.httpClient.request(url, "POST", body);
                        } catch (Throwable e) {
                        }
                    }
                });
            } catch (Throwable th) {
            }
        }
    }
}
