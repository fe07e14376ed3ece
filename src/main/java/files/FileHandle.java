package files;

import java.nio.charset.Charset;

/**
 * Bytes read back from the store: the first length bytes of data.
 */
public class FileHandle {
    public final byte[] data;
    public final int length;

    public FileHandle(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    public String asString() {
        return new String(data, 0, length, Charset.forName("UTF-8"));
    }
}
