/*
 * Opens a file for reading and reports errors to the listener behind the callback; reads are
 * queued on the given Handler. open builds the reader and posts a ReadAction for the first read,
 * so the caller gets the reader back before any data arrives. close releases the stream and sets
 * the field to null, which ReadTask treats as a closed or broken reader.
 */
package app.cache.disk;

import app.ad.state.ErrorCode;

import adcache.DetailedError2;

import logging.Logger;

import app.player.download.FileIoMediator;
import app.player.download.PlayerHandle;

import android.os.Handler;

import storage.ReadAction;

import result.CacheResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件读取器，支持异步读取。
 */
public class FileReader {
    public final Handler handler;
    public final ReaderCallback callback;
    public FileInputStream stream;
    /**
     * Shared zero-length array passed to the callback when a read yields no bytes.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * @return 构造的 FileReader 对象，或构造过程中出现的错误
     */
    public static CacheResult<FileReader> open(File file, int length, Handler handler, ReaderCallback callback, Logger logger) {
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException ex) {
            return CacheResult.failure(new DetailedError2(
                    ErrorCode.FILE_READER_FILE_INPUT_STREAM_CONSTRUCT_ERROR, ex));
        }
        FileReader reader = new FileReader(inputStream, handler, callback, logger);
        reader.handler.post(new ReadAction(reader, length));
        return CacheResult.success(reader);
    }

    public FileReader(FileInputStream stream, Handler handler, ReaderCallback callback, Logger logger) {
        this.stream = stream;
        this.handler = handler;
        this.callback = callback;
    }

    public final void close() {
        if (this.stream == null) {
            return;
        }
        // The callback must be a FileIoMediator whose listener is a PlayerHandle, or these casts
        // throw ClassCastException. When close fails, the error goes to that listener and stream
        // stays non-null, so a later close tries again.
        try {
            this.stream.close();
        } catch (IOException ex) {
            ((PlayerHandle) ((FileIoMediator) this.callback).listener).onError(new DetailedError2(
                    ErrorCode.FILE_READER_CLOSE_INPUT_STREAM_ERROR, "fail to close file input stream", ex));
            return;
        }
        this.stream = null;
    }

    /**
     * Notifies the listener first and closes after, so the error is reported even if closing then
     * fails.
     */
    public static void reportError(FileReader reader, DetailedError2 error) {
        ((PlayerHandle) ((FileIoMediator) reader.callback).listener).onError(error);
        reader.close();
    }

    public static void closeStream(FileReader reader) {
        reader.close();
    }

    public static FileInputStream getStream(FileReader reader) {
        return reader.stream;
    }

    public static ReaderCallback getCallback(FileReader reader) {
        return reader.callback;
    }

    public interface ReaderCallback {
    }
}
