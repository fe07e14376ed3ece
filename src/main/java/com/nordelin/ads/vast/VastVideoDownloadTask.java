package com.nordelin.ads.vast;

import android.os.AsyncTask;

import com.nordelin.common.CacheService;
import com.nordelin.common.Log;
import com.nordelin.ads.ErrorCode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the ad's video into the CacheService under its network URL; tells the listener whether it worked. */
public class VastVideoDownloadTask extends AsyncTask<String, Void, Boolean> {

    public interface VastVideoDownloadTaskListener {
        void onComplete(boolean success);
    }

    private final VastVideoDownloadTaskListener listener;

    public VastVideoDownloadTask(VastVideoDownloadTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() >= 400) {
                connection.disconnect();
                return false;
            }
            InputStream in = connection.getInputStream();
            return CacheService.putToDiskCache(urls[0], in);
        } catch (Exception e) {
            Log.e(ErrorCode.NETWORK_ERROR, e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener != null) {
            listener.onComplete(Boolean.TRUE.equals(success));
        }
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onComplete(false);
        }
    }
}
