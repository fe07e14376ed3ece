/*
 * Downloads a byte range of a resource on a background thread and reports each stage to the sink.
 * start stores offset and length and launches the thread. run builds the Range header and opens
 * the connection through the factory, then branches on the status code before copying the body
 * chunk by chunk. cancel only raises a flag that the read loop checks, and once the connection
 * exists it is disconnected on every outcome.
 */
package download;

import adcache.DetailedError2;
import app.ad.state.ErrorCode;
import app.cache.sinks.DownloadSink;
import common.AdException;
import http.HttpConnection;
import result.CacheResult;
import tasks.TaskListener;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One ranged GET of a resource on its own thread, reported step by step to the sink: the range the
 * server sends (or onEnd for a whole-file 200, onSizeKnown for 416), each chunk read, then
 * onComplete, onCancel or onError3.
 */
public class DownloadTask implements Runnable {
    /**
     * Matches a partial-content header such as "bytes 100-149/1000"; the groups are the first
     * byte, the last byte and the total size.
     */
    public static final Pattern CONTENT_RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");
    public static final Pattern UNSATISFIED_RANGE = Pattern.compile("bytes \\*/(\\d+)");

    public final AdException resource;
    public final DownloadSink sink;
    public final TaskListener connectionFactory;
    /**
     * Written by cancel on the caller's thread and read by the download thread, so volatile makes
     * the change visible.
     */
    public volatile boolean cancelled;
    public int offset;
    public int length;

    public DownloadTask(AdException resource, DownloadSink sink, TaskListener connectionFactory) {
        this.resource = resource;
        this.sink = sink;
        this.connectionFactory = connectionFactory;
    }

    /**
     * Asks for length bytes from offset; length 0 asks for the rest of the file.
     */
    public void start(int offset, int length) {
        this.offset = offset;
        this.length = length;
        new Thread(this, "DownloadTask").start();
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // With offset 100 and length 50 the header is "bytes=100-149", since the end is inclusive;
        // with length 0 it is "bytes=100-", meaning the rest of the file.
        String range = "bytes=" + offset + "-" + (length > 0 ? String.valueOf(offset + length - 1) : "");
        CacheResult result = connectionFactory.createConnection(resource.url, "GET", null, range, null, 10000, 10000);
        if (!result.ok) {
            sink.onError3(result.error);
            return;
        }
        HttpConnection connection = (HttpConnection) result.value;
        try {
            result = connection.connect();
            if (result.ok) {
                result = connection.getResponseCode();
            }
            if (!result.ok) {
                sink.onError3(result.error);
                return;
            }
            int code = (Integer) result.value;
            String contentRange = connection.urlConnection.getHeaderField("Content-Range");
            // A 416 means the requested start lies past the end; the header still reports the
            // total size, and the task finishes without any bytes.
            if (code == 416) {
                Matcher matcher = contentRange == null ? null : UNSATISFIED_RANGE.matcher(contentRange);
                if (matcher == null || !matcher.matches()) {
                    sink.onError3(new DetailedError2(ErrorCode.NETWORK_RESPONSE_ERROR, "Content-Range: " + contentRange));
                    return;
                }
                sink.onSizeKnown(Integer.parseInt(matcher.group(1)));
                sink.onComplete();
                return;
            }
            if (code == 206) {
                Matcher matcher = contentRange == null ? null : CONTENT_RANGE.matcher(contentRange);
                if (matcher == null || !matcher.matches()) {
                    sink.onError3(new DetailedError2(ErrorCode.NETWORK_RESPONSE_ERROR, "Content-Range: " + contentRange));
                    return;
                }
                sink.onSegment(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                        Integer.parseInt(matcher.group(3)));
            } else if (code == 200) {
                // The server ignored the range and sends the whole file from its first byte.
                sink.onEnd();
            } else {
                // Any other status counts as an error: 500 and above are server errors, and the
                // rest are client errors.
                sink.onError3(new DetailedError2(code >= 500 ? ErrorCode.NETWORK_SERVER_ERROR : ErrorCode.NETWORK_CLIENT_ERROR,
                        "Status code: " + code));
                return;
            }
            byte[] buffer = new byte[16384];
            while (true) {
                // Checked before every read, so a cancel takes effect between chunks rather than
                // interrupting a read that is blocked.
                if (cancelled) {
                    sink.onCancel();
                    return;
                }
                result = connection.read(buffer);
                if (!result.ok) {
                    sink.onError3(result.error);
                    return;
                }
                int read = (Integer) result.value;
                // A negative count marks the end of the body; a zero count sends nothing to the
                // sink and the loop reads again.
                if (read < 0) {
                    break;
                }
                if (read > 0) {
                    // The sink keeps the array for queued writes, so each chunk gets its own copy.
                    sink.onBytes(Arrays.copyOf(buffer, read), read);
                }
            }
            sink.onComplete();
        } finally {
            connection.disconnect();
        }
    }
}
