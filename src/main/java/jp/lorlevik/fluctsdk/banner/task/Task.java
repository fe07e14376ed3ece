/*
 * Wraps one advertising-id lookup as a single AsyncTask run. doInBackground turns the lookup into
 * an AsyncRunner.Success carrying the id and the limit-ad-tracking flag, or into a Failure
 * carrying the cause. onPostExecute passes that Result to the callback.
 */
package jp.lorlevik.fluctsdk.banner.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.lorlevik.fluctsdk.ads.AdvertisingIdInfo;
import jp.lorlevik.fluctsdk.ads.AdvertisingIdProvider;

/**
 * Reads the advertising id off the main thread and hands the result to the callback on the main thread.
 */
class Task extends AsyncTask<Void, Void, AsyncRunner.Result> {
    private final Context context;
    private final AsyncRunner.TaskCallback callback;

    Task(Context context, AsyncRunner.TaskCallback callback) {
        // Only the application context is kept, so a running task does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected AsyncRunner.Result doInBackground(Void... voids) {
        try {
            AdvertisingIdInfo info = new AdvertisingIdProvider().getAdvertisingInfo(context);
            // A null lookup becomes a Failure, so the callback receives a Result in this case too.
            if (info == null) {
                return new AsyncRunner.Failure(new IllegalStateException("Advertising id is unavailable."));
            }
            return new AsyncRunner.Success(info.getAdvertisingId(), info.isLimitAdTrackingEnabled());
        } catch (RuntimeException e) {
            // Runtime exceptions from the provider become a Failure instead of escaping the
            // background thread.
            return new AsyncRunner.Failure(e);
        }
    }

    @Override
    protected void onPostExecute(AsyncRunner.Result result) {
        callback.onResult(result);
    }
}
