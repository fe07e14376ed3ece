/*
 * Accepts log events and keeps at most one delayed flush pending. Crash events are written to the
 * store at once, while other events go to a DeliveryParams task that receives the store. Either
 * way, a flush is scheduled 20 seconds later on the main looper, unless one is already pending.
 * When a flush finishes, the pending handler is cleared, and another flush is scheduled if stored
 * events remain.
 */
package jp.lorlevik.fluctsdk.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.lang.ref.WeakReference;

import jp.lorlevik.fluctsdk.db.DatabaseRunner;

public class LogReporter {
    private static LogReporter instance;
    /**
     * Non-null exactly while a flush is pending; scheduleFlush treats it as the flag that stops a
     * second flush from being queued.
     */
    private static Handler handler;
    private LogEventStore store;
    private final WeakReference<Context> contextRef;

    private LogReporter(Context context) {
        DatabaseRunner helper = new DatabaseRunner(new LogDatabaseHelper(context));
        this.contextRef = new WeakReference<>(context);
        this.store = new LogEventStore(helper);
    }

    public static LogReporter getInstance(Context context) {
        if (instance == null) {
            instance = new LogReporter(context);
        }
        return instance;
    }

    class FlushCallback implements LogFlusher.OnFlushListener {
        FlushCallback() {
        }

        @Override
        public void onFlushed() {
            // Setting handler to null is what lets scheduleFlush queue the next flush; otherwise
            // the early return would block every later one.
            handler.removeCallbacksAndMessages(null);
            LogReporter.handler = null;
            if (LogReporter.this.store.count() > 0) {
                LogReporter.this.scheduleFlush();
            }
        }
    }

    private void scheduleFlush() {
        if (handler != null) {
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new FlushTask(), 20000);
    }

    class FlushTask implements Runnable {
        FlushTask() {
        }

        @Override
        public void run() {
            LogFlusher flusher = new LogFlusher(LogReporter.this.store, (Context) LogReporter.this.contextRef.get());
            flusher.setCallback(new FlushCallback());
            AsyncTaskInstrumentation.execute(flusher, new Void[0]);
        }
    }

    public void report(LogEvent event) {
        if (event.isCrash()) {
            this.store.insert(event);
        } else {
            DeliveryParams params = new DeliveryParams(this.store);
            AsyncTaskInstrumentation.execute(params, new LogEvent[]{event});
        }
        scheduleFlush();
    }
}
