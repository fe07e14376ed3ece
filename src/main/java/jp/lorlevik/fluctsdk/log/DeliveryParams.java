package jp.lorlevik.fluctsdk.log;

import android.os.AsyncTask;

/**
 * Stores reported events off the main thread: each event gets its device info, then goes into the store, where
 * LogFlusher picks it up.
 */
class DeliveryParams extends AsyncTask<LogEvent, Void, Void> {
    private final LogEventStore store;

    DeliveryParams(LogEventStore store) {
        this.store = store;
    }

    @Override
    protected Void doInBackground(LogEvent... events) {
        for (LogEvent event : events) {
            event.addDeviceInfo();
            this.store.insert(event);
        }
        return null;
    }
}
