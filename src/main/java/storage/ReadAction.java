package storage;

import adcache.DetailedError2;
import app.ad.state.ErrorCode;
import app.cache.disk.FileReader;

import java.io.IOException;

/**
 * First task of a reader: moves its stream to the given offset, so the reads after it start
 * there.
 */
public class ReadAction implements Runnable {
    public final FileReader reader;
    public final int offset;

    public ReadAction(FileReader reader, int offset) {
        this.reader = reader;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (FileReader.getStream(reader) == null) {
            FileReader.reportError(reader, new DetailedError2(ErrorCode.FILE_READER_READ_CLOSED_OR_BROKEN_READER));
            return;
        }
        try {
            FileReader.getStream(reader).getChannel().position(offset);
        } catch (IOException ex) {
            FileReader.reportError(reader, new DetailedError2(ErrorCode.FILE_READER_FILE_INPUT_STREAM_READ_ERROR, ex));
        }
    }
}
