package com.nordelin.common;

import com.nordelin.common.util.Streams;
import com.nordelin.common.util.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The disk cache of downloaded videos: one file per media URL (named by the URL's SHA-1) in the
 * app's cache directory.
 */
public final class CacheService {
    private static final String DIRECTORY = "nordelin-videos";
    private static File directory;

    private CacheService() {
    }

    /** Sets up the disk cache if it can be; a failure shows later as initializeDiskCache returning false. */
    public static void initialize(Context context) {
        initializeDiskCache(context);
    }

    public static synchronized boolean initializeDiskCache(Context context) {
        if (directory != null && directory.isDirectory()) {
            return true;
        }
        File dir = new File(context.getApplicationContext().getCacheDir(), DIRECTORY);
        if (dir.isDirectory() || dir.mkdirs()) {
            directory = dir;
            return true;
        }
        return false;
    }

    private static File fileFor(String key) {
        return directory == null || key == null ? null : new File(directory, Utils.sha1(key));
    }

    public static boolean containsKeyDiskCache(String key) {
        File file = fileFor(key);
        return file != null && file.isFile() && file.length() > 0;
    }

    /** @return the cached file's path, or null when the cache is not set up */
    public static String getFilePathDiskCache(String key) {
        File file = fileFor(key);
        return file == null ? null : file.getAbsolutePath();
    }

    /** Copies the stream into the cache under key (closing it); a partial file is removed. */
    public static boolean putToDiskCache(String key, InputStream content) {
        File file = fileFor(key);
        if (file == null) {
            Streams.closeStream(content);
            return false;
        }
        File part = new File(file.getPath() + ".part");
        OutputStream out = null;
        try {
            out = new FileOutputStream(part);
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = content.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            return part.renameTo(file);
        } catch (IOException e) {
            part.delete();
            return false;
        } finally {
            Streams.closeStream(out);
            Streams.closeStream(content);
        }
    }
}
