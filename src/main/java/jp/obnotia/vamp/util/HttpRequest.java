/*
 * Splits a request into two steps so the caller picks the threads. run() does the blocking
 * connection and returns a Result, and deliver() turns that Result into exactly one listener call.
 * AdNetwork.execute runs the first on a pool thread and the second on the main thread. The
 * cancelled flag is read only in deliver, so cancelling lets run finish but makes the listener
 * hear onCancelled instead of the outcome.
 */
package jp.obnotia.vamp.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A GET request whose outcome goes to a listener. The debug setting "gamewith.server" (a base URL
 * such as http://127.0.0.1:18080) sends it to that server instead, with the host in the Host header.
 */
public final class HttpRequest {
    public interface Listener {
        void onSuccess(int statusCode, String body);

        void onError(Exception e, int statusCode, String message);

        void onCancelled();
    }

    /** What run() found; deliver() hands it to the listener. */
    public static final class Result {
        final int statusCode;
        final String body;
        /**
         * A null error means success; deliver branches on it alone.
         */
        final Exception error;

        Result(int statusCode, String body, Exception error) {
            this.statusCode = statusCode;
            this.body = body;
            this.error = error;
        }
    }

    private static final int TIMEOUT_MS = 10_000;

    private final String url;
    private final Listener listener;
    /**
     * volatile because cancel may be called on a different thread from the one that runs deliver.
     */
    private volatile boolean cancelled;

    public HttpRequest(String url, Listener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    public Result run() {
        HttpURLConnection connection = null;
        // Stays 0 when the failure comes before any response code, such as a malformed URL or a
        // connect timeout.
        int status = 0;
        try {
            URL target = new URL(url);
            String server = System.getProperty("gamewith.server");
            if (server != null && !server.isEmpty()) {
                URL base = new URL(server);
                target = new URL(base.getProtocol(), base.getHost(), base.getPort(), target.getFile());
            }
            connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (server != null && !server.isEmpty()) {
                // Sends the original host, since the connection now goes to the debug server's
                // host.
                connection.setRequestProperty("Host", new URL(url).getHost());
            }
            status = connection.getResponseCode();
            // Codes of 400 and above have their body on the error stream, which may be null; the
            // body is then "".
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in != null ? read(in) : "";
            // An HTTP error keeps its body and status but gains an IOException such as "HTTP 404",
            // so deliver reports it through onError.
            return status < 400 ? new Result(status, body, null) : new Result(status, body, new IOException("HTTP " + status));
        } catch (IOException e) {
            // A failed connection or read leaves a null body, so deliver falls back to the
            // exception message.
            return new Result(status, null, e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    public void deliver(Result result) {
        if (cancelled) {
            listener.onCancelled();
        } else if (result.error == null) {
            listener.onSuccess(result.statusCode, result.body);
        } else {
            // The message is the response body when there is one, for example a 500 page,
            // otherwise the exception's message.
            listener.onError(result.error, result.statusCode, result.body != null ? result.body : result.error.getMessage());
        }
    }

    private static String read(InputStream in) throws IOException {
        // Try-with-resources closes the response stream, even when reading fails.
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            // Always decoded as UTF-8, whatever charset the response declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
