/*
 * Writes count bytes of data, starting at offset, to a FileWriter's stream and calls onWritten
 * when the write returns. A null stream or an IOException goes to FileWriter.reportError, which
 * calls onError2 and closes the writer. Each task that runs after that failure then reports a
 * closed or broken writer.
 */
package app.cache.disk;

import app.ad.state.ErrorCode;

import adcache.DetailedError2;

import java.io.IOException;

/**
 * 异步写入任务
 */
public class WriteTask implements Runnable {
    public final FileWriter writer;
    public final byte[] data;
    public final int offset;
    public final int count;

    public WriteTask(FileWriter writer, byte[] data, int offset, int count) {
        this.writer = writer;
        this.data = data;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public void run() {
        {
            if (FileWriter.getStream(this.writer) == null) {
                FileWriter.reportError(this.writer,
                        new DetailedError2(ErrorCode.FILE_WRITER_WRITE_CLOSED_OR_BROKEN_WRITER));
                return;
            }
            try {
                FileWriter.getStream(this.writer).write(this.data, this.offset, this.count);
            } catch (IOException ex) {
                FileWriter.reportError(this.writer,
                        new DetailedError2(ErrorCode.FILE_WRITER_FILE_OUTPUT_STREAM_WRITE_ERROR));
                return;
            }
            FileWriter.getCallback(this.writer).onWritten();
        }
    }
}
