/*
 * Keeps the advertising info beside the response or exception in a Result, so a listener can tell
 * which id was sent. doInBackground rebuilds the given request through a Builder, adds the ifa and
 * lmt parameters when an id was read, and runs it with HttpExecutor. Any exception is caught into
 * the Result. onPostExecute then chooses the listener method by status.
 */
package jp.lorlevik.fluctsdk.network;

import android.content.Context;
import android.os.AsyncTask;

import jp.lorlevik.fluctsdk.ads.AdvertisingIdInfo;
import jp.lorlevik.fluctsdk.ads.AdvertisingIdProvider;

/**
 * One ad request: off the main thread it adds the advertising id (not for child-directed requests), sends the
 * request, and on the main thread hands the response to the listener: status 200 is a success, any other status
 * or a failed connection a failure.
 */
public class AdRequest extends AsyncTask<Void, Void, AdRequest.Result> {

    public interface ResponseListener {
        void onFailure(HttpResponse response, Exception ex, Result executed);

        void onSuccess(HttpResponse response, Result executed);
    }

    public static class Result {
        private final AdvertisingIdInfo advertisingIdInfo;
        /**
         * doInBackground sets either a response with a null exception, or a null response with the
         * caught exception.
         */
        final HttpResponse response;
        final Exception exception;

        Result(AdvertisingIdInfo advertisingIdInfo, HttpResponse response, Exception exception) {
            this.advertisingIdInfo = advertisingIdInfo;
            this.response = response;
            this.exception = exception;
        }

        /**
         * This is null for child-directed requests and when the provider returns no info.
         */
        public AdvertisingIdInfo getAdvertisingIdInfo() {
            return advertisingIdInfo;
        }
    }

    private final Context context;
    private final HttpRequest request;
    private final boolean childDirected;
    private ResponseListener listener;

    public AdRequest(Context context, HttpRequest request, boolean childDirected) {
        this.context = context;
        this.request = request;
        this.childDirected = childDirected;
    }

    public void setResponseListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        // Child-directed requests skip the lookup entirely, so they carry no ifa or lmt.
        AdvertisingIdInfo info = childDirected ? null : new AdvertisingIdProvider().getAdvertisingInfo(context);
        HttpRequest.Builder builder = new HttpRequest.Builder(request);
        if (info != null) {
            // lmt is "1" when limit ad tracking is on, otherwise "0".
            builder.addParam("ifa", info.getAdvertisingId()).addParam("lmt", info.isLimitAdTrackingEnabled() ? "1" : "0");
        }
        try {
            return new Result(info, new HttpExecutor().execute(builder.build()), null);
        } catch (Exception e) {
            return new Result(info, null, e);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // The listener is read only here, so it must be set before the task finishes; otherwise
        // the result is dropped.
        if (listener == null) {
            return;
        }
        // A non-200 response such as 204 or 302 also goes to onFailure, with a null exception.
        if (result.response != null && result.response.getStatusCode() == 200) {
            listener.onSuccess(result.response, result);
        } else {
            listener.onFailure(result.response, result.exception, result);
        }
    }
}
