package storage;

import app.cache.disk.DirectoryStore;
import logging.Logger;

import java.io.File;

/**
 * Holds the SDK's directory store, a folder under the app's files directory.
 */
public class FileStore {
    public static final String DIRECTORY_NAME = "five_sdk";

    public final DirectoryStore store;

    public FileStore(File filesDir, Logger logger) {
        this.store = new DirectoryStore(new File(filesDir, DIRECTORY_NAME), logger);
    }
}
