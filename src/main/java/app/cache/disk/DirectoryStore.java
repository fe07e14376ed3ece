/*
 * Wraps one cache directory as a flat key-to-file store, where each key is a file name directly
 * under directory. Every operation turns java.io exceptions and false returns into a failed
 * CacheResult or FileResult. That result carries a DetailedError2 with its own ErrorCode and, in
 * most cases, the absolute path, so nothing is thrown to the caller. read builds on length and
 * resolve, and write replaces a file's whole content and syncs it. write opens the file without
 * creating the directory, so ensureDirectory has to have succeeded first.
 */
package app.cache.disk;

import app.ad.state.ErrorCode;

import adcache.DetailedError2;

import logging.Logger;

import android.util.Log;

import files.FileHandle;

import result.CacheResult;
import result.FileResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DirectoryStore {
    public static final String TAG = "a.b.a.a.l.a";

    public final File directory;
    public final Logger logger;

    public DirectoryStore(File directory, Logger logger) {
        this.directory = directory;
        this.logger = logger;
    }

    /**
     * File.length reports 0 rather than failing when the file is missing, so a missing key yields
     * success(0); only a SecurityException becomes a failure. The long is narrowed to int.
     */
    public CacheResult<Integer> length(String key) {
        File file = resolve(key);
        try {
            return CacheResult.success((int)file.length());
        } catch (SecurityException ex) {
            return CacheResult.failure(new DetailedError2(
                    ErrorCode.FIVE_DIRECTORY_FILE_LENGTH_EXCEPTION,
                    "File path: " + file.getAbsolutePath(), ex));
        }
    }

    public CacheResult<List<String>> list() {
        File[] files;
        try {
            files = directory.listFiles();
        } catch (SecurityException ex) {
            return CacheResult.failure(new DetailedError2(
                    ErrorCode.FIVE_DIRECTORY_FILE_LIST_FILES_EXCEPTION,
                    "Data directory path: " + directory.getAbsolutePath(), ex));
        }
        // listFiles returns null when the directory does not exist or cannot be listed; that case
        // yields an empty list, not a failure. Only bare file names are collected, which resolve
        // turns back into files.
        List<String> keys = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                keys.add(file.getName());
            }
        }
        return CacheResult.success(keys);
    }

    public CacheResult<Boolean> exists(String key) {
        File file = resolve(key);
        try {
            return CacheResult.success(file.exists());
        } catch (SecurityException ex) {
            return CacheResult.failure(new DetailedError2(ErrorCode.FIVE_DIRECTORY_FILE_EXISTS_EXCEPTION,
                    "File path: " + file.getAbsolutePath(), ex));
        }
    }

    /**
     * Loads a whole file into memory: the length is taken first, then an array of exactly that
     * size is filled by the loop below and wrapped in a FileHandle. Every failure returns early,
     * and the finally block still closes the stream.
     */
    public CacheResult<FileHandle> read(String key) {
        CacheResult<Integer> lengthResult = length(key);
        if (!lengthResult.ok) {
            return CacheResult.failure(lengthResult.error);
        }
        int fileLength = lengthResult.value;
        File file = resolve(key);
        byte[] data;
        BufferedInputStream stream = null;
        try {
            // The allocation sits inside the try, so a very large file ends as an OUT_OF_MEMORY
            // failure. A missing file gives length 0, but opening the stream then throws
            // FileNotFoundException, which ends as the IO_EXCEPTION failure.
            data = new byte[fileLength];
            stream = new BufferedInputStream(new FileInputStream(file));
            int readLength = 0;
            int readCount = 0;
            // 最多读取 16 次，未读满则视为失败
            while (readLength < fileLength && readCount < 16) {
                int restLength = fileLength - readLength;
                int readResult;
                try {
                    readResult = stream.read(data, readLength, restLength);
                }
                catch (IOException ex) {
                    return CacheResult.failure(new DetailedError2(
                            ErrorCode.FIVE_DIRECTORY_LOAD_DATA_IO_EXCEPTION,
                            "File path: " + file.getAbsolutePath(), ex));
                }
                // -1 means the stream ended before the length taken earlier was reached, for
                // example if the file shrank in between.
                if (readResult < 0) {
                    return CacheResult.failure(new DetailedError2(ErrorCode.FIVE_DIRECTORY_LOAD_DATA_UNEXPECTED_EOF));
                }
                readLength += readResult;
                readCount++;
            }
            // Reached only when 16 reads together returned fewer than fileLength bytes.
            if (readLength < fileLength) {
                return CacheResult.failure(new DetailedError2(
                        ErrorCode.FIVE_DIRECTORY_LOAD_DATA_INPUT_STREAM_READ_EXCEED_THRESHOLD));
            }
        }
        catch (OutOfMemoryError ex) {
            return CacheResult.failure(new DetailedError2(
                    ErrorCode.FIVE_DIRECTORY_LOAD_DATA_OUT_OF_MEMORY,
                    "File path: " + file.getAbsolutePath(), ex));
        }
        catch (SecurityException ex) {
            return CacheResult.failure(new DetailedError2(
                    ErrorCode.FIVE_DIRECTORY_LOAD_DATA_SECURITY_EXCEPTION,
                    "File path: " + file.getAbsolutePath(), ex));
        }
        catch (IOException ex) {
            return CacheResult.failure(new DetailedError2(
                    ErrorCode.FIVE_DIRECTORY_LOAD_DATA_IO_EXCEPTION,
                    "File path: " + file.getAbsolutePath(), ex));
        }
        finally {
            // A failed close is only logged; the data already read is still returned as success.
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException ex) {
                    this.logger.logError(TAG, Log.getStackTraceString(ex));
                }
            }
        }
        return CacheResult.success(new FileHandle(data, data.length));
    }

    /**
     * FileOutputStream(file) creates the file or truncates it, so value replaces any earlier
     * content.
     */
    public FileResult write(String key, byte[] value) {
        File file = resolve(key);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(value);
            // Makes the file readable by all users, since ownerOnly is false. A false result fails
            // the call, but the bytes already written stay in the file.
            boolean result = file.setReadable(true, false);
            if (!result) {
                return FileResult.failure(new DetailedError2(
                        ErrorCode.FIVE_DIRECTORY_SAVE_DATA_SET_READABLE_FAILED,
                        "File path: " + file.getAbsolutePath(), null));
            }
            // flush and then sync on the file descriptor push the data to the storage device
            // before success is reported.
            stream.flush();
            stream.getFD().sync();
            return FileResult.success();
        } catch (IOException ex) {
            return FileResult.failure(new DetailedError2(
                    ErrorCode.FIVE_DIRECTORY_SAVE_DATA_IO_EXCEPTION,
                    "File path: " + file.getAbsolutePath(), ex));
        } catch (SecurityException ex) {
            return FileResult.failure(new DetailedError2(
                    ErrorCode.FIVE_DIRECTORY_SAVE_DATA_SECURITY_EXCEPTION,
                    "File path: " + file.getAbsolutePath(), ex));
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    this.logger.logError(TAG, Log.getStackTraceString(ex));
                }
            }
        }
    }

    /**
     * Joins key to directory as a child path; nothing is created or checked here.
     */
    public File resolve(String key) {
        return new File(directory, key);
    }

    public FileResult ensureDirectory() {
        try {
            // An existing path counts as success at once. There is no check that it is a directory
            // and no change to its permissions.
            if (directory.exists()) {
                return FileResult.success();
            }
            boolean mkdirsResult = directory.mkdirs();
            if (!mkdirsResult) {
                return FileResult.failure(new DetailedError2(
                        ErrorCode.FIVE_DIRECTORY_INITIALIZE_MKDIRS_FAILED,
                        "Data directory path: " + directory.getAbsolutePath(), null));
            }
            // After a fresh mkdirs, the directory is made readable, writable and executable for
            // every user, in that order. The first call that returns false stops the sequence with
            // its own ErrorCode.
            boolean setReadableResult = directory.setReadable(true, false);
            if (!setReadableResult) {
                return FileResult.failure(new DetailedError2(
                        ErrorCode.FIVE_DIRECTORY_INITIALIZE_SET_READABLE_FAILED,
                        "Data directory path: " + directory.getAbsolutePath(), null));
            }
            boolean setWritableResult = directory.setWritable(true, false);
            if (!setWritableResult) {
                return FileResult.failure(new DetailedError2(
                        ErrorCode.FIVE_DIRECTORY_INITIALIZE_SET_WRITABLE_FAILED,
                        "Data directory path: " + directory.getAbsolutePath(), null));
            }
            boolean setExecutableResult = directory.setExecutable(true, false);
            if (!setExecutableResult) {
                return FileResult.failure(new DetailedError2(
                        ErrorCode.FIVE_DIRECTORY_INITIALIZE_SET_EXECUTABLE_FAILED,
                        "Data directory path: " + directory.getAbsolutePath(), null));
            }
            return FileResult.success();
        } catch (SecurityException ex) {
            return FileResult.failure(new DetailedError2(
                    ErrorCode.FIVE_DIRECTORY_INITIALIZE_SECURITY_EXCEPTION,
                    "Data directory path: " + directory.getAbsolutePath(), ex));
        }
    }
}
