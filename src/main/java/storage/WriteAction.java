package storage;

import adcache.DetailedError2;
import app.ad.state.ErrorCode;
import app.cache.disk.FileWriter;

import java.io.IOException;

/**
 * First task of a writer opened in append mode: cuts the file back to the length already known to
 * be downloaded, so later writes continue right after it.
 */
public class WriteAction implements Runnable {
    public final FileWriter writer;
    public final int length;

    public WriteAction(FileWriter writer, int length) {
        this.writer = writer;
        this.length = length;
    }

    @Override
    public void run() {
        if (FileWriter.getStream(writer) == null) {
            FileWriter.reportError(writer, new DetailedError2(ErrorCode.FILE_WRITER_WRITE_CLOSED_OR_BROKEN_WRITER));
            return;
        }
        try {
            if (FileWriter.getStream(writer).getChannel().size() > length) {
                FileWriter.getStream(writer).getChannel().truncate(length);
            }
        } catch (IOException ex) {
            FileWriter.reportError(writer, new DetailedError2(ErrorCode.FILE_WRITER_FILE_OUTPUT_STREAM_WRITE_ERROR, ex));
        }
    }
}
