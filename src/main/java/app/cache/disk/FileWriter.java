/*
 * Appends bytes to a file and reports results through WriterCallback; the work is queued on the
 * given Handler. open opens the file in append mode and posts a WriteAction with initWriteLength.
 * closeAsync queues the close on the same Handler behind writes already posted. Each error path
 * calls onError2 and then closes, leaving stream null.
 */
package app.cache.disk;

import app.ad.state.ErrorCode;

import adcache.DetailedError2;

import logging.Logger;

import android.os.Handler;
import android.util.Log;

import storage.WriteAction;

import result.CacheResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件写入器，支持异步写入。<br>
 * 在写完后应调用 {@link #closeAsync()} 关闭数据流
 */
public class FileWriter {
    public static final String TAG = "a.b.a.a.l.l";

    public final Handler handler;
    public final WriterCallback callback;
    public FileOutputStream stream;
    public final Logger logger;

    public FileWriter(FileOutputStream stream, Handler handler, WriterCallback callback, Logger logger) {
        this.stream = stream;
        this.handler = handler;
        this.callback = callback;
        this.logger = logger;
    }

    /**
     * @return 构造的 FileWriter 对象，或构造过程中出现的错误
     */
    public static CacheResult<FileWriter> open(File file, int initWriteLength, Handler handler, WriterCallback callback, Logger logger) {
        FileOutputStream outStream = null;
        try {
            // The true flag appends, so existing bytes in the file are kept and new writes go
            // after them.
            outStream = new FileOutputStream(file, true);
        } catch (FileNotFoundException ex) {
            return CacheResult.failure(new DetailedError2(
                    ErrorCode.FILE_WRITER_FILE_OUTPUT_STREAM_CONSTRUCT_ERROR, ex));
        }
        FileWriter writer = new FileWriter(outStream, handler, callback, logger);
        writer.handler.post(new WriteAction(writer, initWriteLength));
        return CacheResult.success(writer);
    }

    /**
     * 异步关闭，注意只能在完成所有写入后调用
     */
    public void closeAsync() {
        // Posting instead of closing directly keeps the close on the Handler's thread, in order
        // after earlier posts.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FileWriter.closeStream(FileWriter.this);
            }
        });
    }

    public final void close() {
        if (this.stream == null) {
            return;
        }
        // Unlike FileReader.close, a failed close is only logged as a warning and stream is still
        // set to null, so the writer counts as closed either way.
        try {
            this.stream.close();
        } catch (IOException ex) {
            this.logger.logWarning(TAG, Log.getStackTraceString(ex));
        }
        this.stream = null;
    }

    public static FileOutputStream getStream(FileWriter writer) {
        return writer.stream;
    }

    public static WriterCallback getCallback(FileWriter writer) {
        return writer.callback;
    }

    public static void closeStream(FileWriter writer) {
        writer.close();
    }

    public static void reportError(FileWriter writer, DetailedError2 error) {
        writer.callback.onError2(error);
        writer.close();
    }

    public interface WriterCallback {
        void onError2(DetailedError2 error);

        void onWritten();
    }
}
