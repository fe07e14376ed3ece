package tasks;

import app.cache.disk.FileReader;

/**
 * Closes a file reader on its own handler, after the reads already queued there.
 */
public class CloseReaderTask implements Runnable {
    public final FileReader reader;

    public CloseReaderTask(FileReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        FileReader.closeStream(reader);
    }
}
