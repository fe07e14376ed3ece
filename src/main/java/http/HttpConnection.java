/*
 * Wraps one HttpURLConnection so that each stage returns a CacheResult: connect sends the body if
 * there is one, getResponseCode reads the status, read pulls the body one buffer at a time, and
 * disconnect closes it. Each stage catches IOException and runtime exceptions and tags the failure
 * with its own error code and the URL.
 */
package http;

import adcache.DetailedError2;
import app.ad.state.ErrorCode;
import result.CacheResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * One HTTP exchange over an HttpURLConnection; every step returns a result instead of throwing.
 */
public class HttpConnection {
    public final HttpURLConnection urlConnection;
    public final String body;
    public InputStream input;

    public HttpConnection(HttpURLConnection urlConnection, String body) {
        this.urlConnection = urlConnection;
        this.body = body;
    }

    public CacheResult connect() {
        try {
            // With a body, opening the output stream makes the connection and writing to it sends
            // the request; otherwise connect is called directly.
            if (body != null) {
                urlConnection.setDoOutput(true);
                OutputStream out = urlConnection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            } else {
                urlConnection.connect();
            }
            return CacheResult.success(null);
        } catch (IOException | RuntimeException ex) {
            return CacheResult.failure(new DetailedError2(ErrorCode.NETWORK_CONNECTION_ERROR, urlConnection.getURL().toString(), ex));
        }
    }

    public CacheResult getResponseCode() {
        try {
            return CacheResult.success(urlConnection.getResponseCode());
        } catch (IOException | RuntimeException ex) {
            return CacheResult.failure(new DetailedError2(ErrorCode.NETWORK_RESPONSE_ERROR, urlConnection.getURL().toString(), ex));
        }
    }

    /**
     * Bytes read into buffer; -1 at the end of the body.
     */
    public CacheResult read(byte[] buffer) {
        try {
            // The input stream is opened on the first read and reused by later ones.
            if (input == null) {
                input = urlConnection.getInputStream();
            }
            // Returns the byte count, or -1 at the end of the stream.
            return CacheResult.success(input.read(buffer));
        } catch (IOException | RuntimeException ex) {
            return CacheResult.failure(new DetailedError2(ErrorCode.NETWORK_ERROR, urlConnection.getURL().toString(), ex));
        }
    }

    public void disconnect() {
        urlConnection.disconnect();
    }
}
