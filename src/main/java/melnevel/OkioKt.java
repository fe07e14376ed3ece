/*
 * Java-facing facade over Okio adapters. Each method forwards its argument unchanged, either to
 * OkioFiles (files, streams, sockets and the socket error check) or to OkioBuffers (buffering and
 * the discard sink), and returns that result. Checked exceptions from the target, such as
 * FileNotFoundException or IOException, pass straight through to the caller.
 */
package melnevel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Sink;
import okio.Source;

public abstract class OkioKt {
    public static final Sink sink(File $this$sink) throws FileNotFoundException {
        return OkioFiles.sink($this$sink);
    }

    // Default-argument bridge for appendingSink.
    public static Sink appendingSink$default(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return OkioFiles.appendingSinkDefaults(file, append, mask, marker);
    }

    public static final Sink appendingSink(File $this$appendingSink, boolean append) throws FileNotFoundException {
        return OkioFiles.appendingSink($this$appendingSink, append);
    }

    public static final Source source(File $this$source) throws FileNotFoundException {
        return OkioFiles.source($this$source);
    }

    public static final Source source(InputStream $this$source) {
        return OkioFiles.source($this$source);
    }

    public static final Source source(Socket $this$source) throws IOException {
        return OkioFiles.source($this$source);
    }

    public static final Sink sink(OutputStream $this$sink) {
        return OkioFiles.sink($this$sink);
    }

    public static final Sink sink(Socket $this$sink) throws IOException {
        return OkioFiles.sink($this$sink);
    }

    public static final BufferedSource buffer(Source $this$buffer) {
        return OkioBuffers.buffer($this$buffer);
    }

    public static final Sink blackholeSink() {
        return OkioBuffers.blackholeSink();
    }

    public static final BufferedSink buffer(Sink $this$buffer) {
        return OkioBuffers.buffer($this$buffer);
    }

    /**
     * Hands the AssertionError to OkioFiles for its check and returns that boolean as is.
     */
    public static final boolean isAndroidGetsocknameError(AssertionError $this$isAndroidGetsocknameError) {
        return OkioFiles.isAndroidGetsocknameError($this$isAndroidGetsocknameError);
    }
}
