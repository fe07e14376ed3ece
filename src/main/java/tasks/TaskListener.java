/*
 * Builds an HttpURLConnection from the caller's settings and returns it inside a CacheResult
 * together with the request body. Opening the connection object sends nothing yet. An IOException
 * or RuntimeException during setup comes back as a failure result instead of being thrown.
 */
package tasks;

import adcache.DetailedError2;
import app.ad.state.ErrorCode;
import http.HttpConnection;
import result.CacheResult;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the SDK's HTTP connections; range and acceptEncoding become request headers when set.
 */
public class TaskListener {
    public CacheResult createConnection(String url, String method, String body, String range, String acceptEncoding,
                                        int connectTimeoutMs, int readTimeoutMs) {
        try {
            // A malformed url throws MalformedURLException, which is an IOException, so it ends in
            // the failure branch. A URL whose connection is not an HttpURLConnection fails this
            // cast with a RuntimeException, which lands there too.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // An unknown method name throws ProtocolException, which is also an IOException.
            connection.setRequestMethod(method);
            connection.setConnectTimeout(connectTimeoutMs);
            connection.setReadTimeout(readTimeoutMs);
            if (range != null) {
                connection.setRequestProperty("Range", range);
            }
            if (acceptEncoding != null) {
                connection.setRequestProperty("Accept-Encoding", acceptEncoding);
            }
            return CacheResult.success(new HttpConnection(connection, body));
        } catch (IOException | RuntimeException ex) {
            return CacheResult.failure(new DetailedError2(ErrorCode.NETWORK_CLIENT_ERROR, url, ex));
        }
    }
}
