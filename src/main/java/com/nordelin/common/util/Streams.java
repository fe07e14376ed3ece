package com.nordelin.common.util;

import java.io.Closeable;
import java.io.IOException;

public final class Streams {
    private Streams() {
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
