/*
 * Runs one HTTP GET on a background thread and hands the response body to an optional listener on
 * the UI thread. doInBackground stores the body in a field and returns only a SUCCESS or FAILED
 * marker, and deliverResult then passes that stored body, not the marker, to the listener.
 * Cancellation is forwarded to the listener's onCancelled instead.
 */
package com.nordelin.common;

import android.os.AsyncTask;

import com.nordelin.ads.ErrorCode;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetTask extends AsyncTask<URL, Void, String> {
    /**
     * These markers are only the AsyncTask result; listeners never see them, since deliverResult
     * sends responseBody instead.
     */
    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";

    private HttpGetTaskListener listener;
    /**
     * Written only after the whole body has been read, so it stays null when the request fails
     * before that point.
     */
    private String responseBody;

    public HttpGetTask(HttpGetTaskListener listener) {
        this.listener = listener;
    }

    protected String doInBackground(URL... urls) {
        InputStream inputStream = null;

        try {

            // The Firebase wrapper instruments the connection for performance monitoring and still
            // yields an HttpURLConnection, so the cast holds for http and https URLs.
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urls[0].openConnection());
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("GET");
            // A 10 000 ms limit applies to each read; no connect timeout is set, so connect uses
            // the platform default.
            urlConnection.setReadTimeout(10000);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine strips line terminators, so a body of "a\nb" is stored as "ab".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            this.responseBody = builder.toString();
            urlConnection.getHeaderFields();
        } catch (Exception e) {
            Log.e(ErrorCode.NETWORK_ERROR, e);
            // The finally block still closes the stream before FAILED is returned.
            return FAILED;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(ErrorCode.UNSPECIFIED, e);
                }
            }
        }

        return SUCCESS;
    }

    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    /**
     * The listener receives the stored body, not the status string, so a failed request reaches it
     * as a null body.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        if (this.listener != null) {
            this.listener.onPostExecute(this.responseBody);
        }
    }

    protected void onCancelled() {
        super.onCancelled();
        if (this.listener != null) {
            this.listener.onCancelled();
        }
    }

    public interface HttpGetTaskListener {
        void onPostExecute(String responseBody);

        void onCancelled();
    }
}
