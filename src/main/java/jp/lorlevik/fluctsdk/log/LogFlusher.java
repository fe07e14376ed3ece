package jp.lorlevik.fluctsdk.log;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import jp.lorlevik.fluctsdk.network.HttpExecutor;
import jp.lorlevik.fluctsdk.network.HttpMethod;
import jp.lorlevik.fluctsdk.network.HttpRequest;
import jp.lorlevik.fluctsdk.network.HttpResponse;

/**
 * Sends the stored events to the log server and removes the ones it took. The log server is each event's endpoint
 * (RewardedVideoLogBuilder's https://logs.example/rv/a); HttpExecutor sends it to -Dgamewith.server when that is set.
 * Per endpoint one POST carries the oldest stored events (at most 10) as a JSON array; a 200 answer removes them,
 * anything else keeps them for the next flush. The listener hears on the main thread that the flush is over.
 */
class LogFlusher extends AsyncTask<Void, Void, Void> {
    interface OnFlushListener {
        void onFlushed();
    }

    private final LogEventStore store;
    private OnFlushListener callback;

    // The upload needs no context (LogReporter may pass null once its context is gone).
    LogFlusher(LogEventStore store, Context context) {
        this.store = store;
    }

    void setCallback(OnFlushListener callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (String endpoint : this.store.getEndpoints()) {
            List<LogEventStore.StoredEvent> events = this.store.getEvents(endpoint);
            StringBuilder body = new StringBuilder("[");
            for (LogEventStore.StoredEvent event : events) {
                if (body.length() > 1) {
                    body.append(",");
                }
                body.append(event.eventJson);
            }
            body.append("]");
            HttpRequest request = new HttpRequest.Builder(endpoint)
                    .setMethod(HttpMethod.POST)
                    .addHeader("Content-Type", "application/json")
                    .setBody(body.toString())
                    .build();
            try {
                HttpResponse response = new HttpExecutor().execute(request);
                if (response.getStatusCode() != 200) {
                    continue;
                }
            } catch (Exception e) {
                continue;
            }
            for (LogEventStore.StoredEvent event : events) {
                this.store.deleteById(event.id);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (this.callback != null) {
            this.callback.onFlushed();
        }
    }
}
