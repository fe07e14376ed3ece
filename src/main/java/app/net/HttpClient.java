/*
 * Performs a blocking HTTP request through a connection factory, reads a 2xx body into memory and
 * follows 3xx redirects recursively. A failure to create, start, read or get a status from the
 * connection yields a failed HttpResult instead of an exception. One visited set is shared across
 * a request's redirect chain and ends the chain when a method and URL pair repeats.
 */
package app.net;

import adcache.Utf8Constants;
import app.Diagnostics;
import app.network.LocalServerInterceptor;

import http.HttpConnection;
import tasks.TaskListener;

import result.CacheResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class HttpClient {
    public final TaskListener connectionFactory;

    public HttpClient(TaskListener wrapper) {
        this.connectionFactory = wrapper;
    }


    /**
     * GET with no body that starts a fresh redirect history.
     */
    public HttpResult get(String url) {
        return request(url, "GET", null);
    }

    public final HttpResult request(String url, String method, String body) {
        return request(url, method, body, new HashSet<String>());
    }

    private HttpResult request(String url, String method, String body, Set<String> visited) {
        visited.add(method + " " + url);
        if (body != null) {
            new StringBuilder().append(" with body ").append(body);
        }
        CacheResult connectionResult = this.connectionFactory.createConnection(local(url), method, body, null, "gzip, deflate", 10000, 10000);
        if (!connectionResult.ok) {
            Diagnostics.newBuilder("http request fails to create with error code ")
                    .append(connectionResult.error.code)
                    .append("\n info:")
                    .append(connectionResult.error.message);
            // Returns without disconnecting because no connection object was created.
            return new HttpResult(url);
        }
        HttpConnection connection = (HttpConnection) connectionResult.value;
        CacheResult connectResult = connection.connect();
        if (!connectResult.ok) {
            Diagnostics.newBuilder("http request fails to start with error code ")
                    .append(connectResult.error.code)
                    .append("\n info:")
                    .append(connectResult.error.message);
            return new HttpResult(url);
        }
        CacheResult responseCodeResult = connection.getResponseCode();
        if (!responseCodeResult.ok) {
            Diagnostics.newBuilder("http request fails to get status code with error code ")
                    .append(responseCodeResult.error.code)
                    .append("\n info:")
                    .append(responseCodeResult.error.message);
            // A connection exists at this point, so it is disconnected before the failed result
            // returns.
            connection.disconnect();
            return new HttpResult(url);
        }
        int responseCode = (Integer) responseCodeResult.value;
        HttpResult result;
        if (200 <= responseCode && responseCode < 300) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            // Reads 16 KiB chunks until read reports zero or less; any failed read discards the
            // bytes collected so far and returns a failed result.
            while (true) {
                CacheResult readResult = connection.read(buffer);
                if (!readResult.ok) {
                    result = new HttpResult(url);
                    connection.disconnect();
                    return result;
                }
                int read = (Integer) readResult.value;
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            try {
                outputStream.flush();
            } catch (IOException e) {
                result = new HttpResult(url);
                connection.disconnect();
                return result;
            }
            byte[] bodyBytes = outputStream.toByteArray();
            // "text/html; charset=UTF-8" and "application/json" become strings, always decoded as
            // UTF-8 whatever charset is declared, while "image/png" or a missing type stays as
            // bytes.
            String contentType = connection.urlConnection.getContentType();
            // Textual content types are decoded as UTF-8, everything else is kept as raw bytes.
            if (contentType != null &&
                    (contentType.contains("text/") ||
                            contentType.contains("javascript") ||
                            contentType.contains("ecmascript") ||
                            contentType.contains("application/json"))) {
                String text = new String(bodyBytes, Utf8Constants.utf8);
                result = new HttpResult(url, responseCode, contentType, text);
            } else {
                result = new HttpResult(url, responseCode, contentType, bodyBytes);
            }
        } else if (300 <= responseCode && responseCode < 400) {
            // Redirect: resolve the Location header against the request URL and follow it.
            String updatedUrl = connection.urlConnection.getHeaderField("Location");
            // A 3xx without a Location header is returned as a successful result that carries only
            // the status.
            if (updatedUrl == null) {
                result = new HttpResult(url, responseCode);
            } else {
                try {
                    String nextUrl = new URL(new URL(url), updatedUrl).toString();
                    boolean keepMethod = responseCode == 307 || responseCode == 308;
                    String nextMethod = keepMethod ? method : "GET";
                    // For A→B→A the second A is already visited, so the chain ends with B's
                    // redirect status instead of looping.
                    if (visited.contains(nextMethod + " " + nextUrl)) {
                        result = new HttpResult(url, responseCode);
                    } else {
                        // The nested request opens its own connection; this one stays open until
                        // the disconnect below, after the nested result returns.
                        result = request(nextUrl, nextMethod, keepMethod ? body : null, visited);
                    }
                } catch (MalformedURLException e) {
                    // A Location that cannot form a URL also ends the request with the redirect
                    // status.
                    result = new HttpResult(url, responseCode);
                }
            }
        } else {
            // Any other status, such as 4xx or 5xx, counts as a successful request with no body.
            result = new HttpResult(url, responseCode);
        }
        connection.disconnect();
        return result;
    }

    /** The debug setting "gamewith.server" (LocalServerInterceptor.local) sends every request to that server. */
    private static String local(String url) {
        // Falls back to the unchanged string when it cannot be parsed as a URL, for example when
        // it has no scheme.
        try {
            return LocalServerInterceptor.local(new URL(url)).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }
}
