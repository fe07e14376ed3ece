/*
 * Downloads an image on a background thread and shows it in the ImageView given to the
 * constructor. doInBackground opens the first URL through Firebase Performance's instrumented
 * stream and decodes it, and onPostExecute passes the result on the UI thread to showBitmap, which
 * subclasses can override.
 */
package com.nordelin.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.nordelin.ads.ErrorCode;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;

public class HttpGetImageViewBitmapTask extends AsyncTask<String, Void, Bitmap> {
    private ImageView imageView;

    public HttpGetImageViewBitmapTask(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Only urls[0] is read. Any failure, such as a malformed URL or a network error, is logged and
     * yields null, and bytes that BitmapFactory cannot decode also give null, so showBitmap then
     * clears the image.
     */
    protected Bitmap doInBackground(String... urls) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(urls[0]);
            try (InputStream inputStream = FirebasePerfUrlConnection.openStream(url)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            Log.e(ErrorCode.NETWORK_ERROR, e);
        }

        return bitmap;
    }

    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }

    protected void showBitmap(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
