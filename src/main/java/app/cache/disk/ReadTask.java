/*
 * Runs one read of up to length bytes from a FileReader's stream and hands the result to its
 * callback, which must be a FileIoMediator. A negative length, a closed reader or an IOException
 * goes to FileReader.reportError, which also closes the reader.
 */
package app.cache.disk;

import app.ad.state.ErrorCode;

import adcache.DetailedError2;

import app.player.download.FileIoMediator;

import java.io.IOException;

/**
 * 异步读取任务
 */
public class ReadTask implements Runnable {
    public final FileReader reader;
    public final int length;

    public ReadTask(FileReader reader, int length) {
        this.reader = reader;
        this.length = length;
    }

    @Override
    public void run() {
        if (this.length < 0) {
            FileReader.reportError(this.reader,
                    new DetailedError2(ErrorCode.FILE_READER_READ_NEGATIVE_LENGTH,
                            String.format("Request length: %d", this.length), null));
            return;
        }
        if (FileReader.getStream(this.reader) == null) {
            FileReader.reportError(this.reader,
                    new DetailedError2(ErrorCode.FILE_READER_READ_CLOSED_OR_BROKEN_READER));
            return;
        }
        byte[] data = new byte[this.length];
        int readLength = 0;
        try {
            // A single read call fills at most length bytes; no loop tops it up. At end of file
            // read returns -1, and a length of 0 gives 0, so both reach the callback as
            // EMPTY_BYTES with count 0. After either branch, tryLoadFromDisk is called on the
            // callback.
            readLength = FileReader.getStream(this.reader).read(data);
            if (readLength <= 0) {
                ((FileIoMediator) FileReader.getCallback(this.reader)).onDiskDataRead(this.reader, FileReader.EMPTY_BYTES, 0);
            } else {
                ((FileIoMediator) FileReader.getCallback(this.reader)).onDiskDataRead(this.reader, data, readLength);
            }
            ((FileIoMediator) FileReader.getCallback(this.reader)).tryLoadFromDisk();
        } catch (IOException ex) {
            FileReader.reportError(this.reader, new DetailedError2(ErrorCode.FILE_READER_FILE_INPUT_STREAM_READ_ERROR));
        }
    }
}
