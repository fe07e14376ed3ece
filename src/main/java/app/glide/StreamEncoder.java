/*
 * Copies an InputStream into a file in chunks, using a 64 KiB byte buffer borrowed from the
 * ArrayPool and returned afterwards. It returns true only when the whole stream was read and the
 * file closed without an IOException; otherwise it logs at debug level if enabled and returns
 * false.
 */
package app.glide;

import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder implements Encoder {
    private final ArrayPool arrayPool;

    public StreamEncoder(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean a(Object data, File file, Options options) {
        return this.writeStream((InputStream) data, file, options);
    }

    public boolean writeStream(InputStream data, File file, Options options) {
        byte[] buffer = (byte[]) this.arrayPool.c(65536, byte[].class);
        boolean isWritten = false;
        OutputStream os = null;

        try {
            os = new FileOutputStream(file);
            int n;
            while ((n = data.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }

            // Closing inside the try makes a failure on the final close count as a failed write;
            // the second close in finally has no effect on an already closed FileOutputStream.
            os.close();
            isWritten = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }

            // Returns the buffer on every path, including failures; the input stream is left open.
            this.arrayPool.put(buffer);
        }

        return isWritten;
    }
}
