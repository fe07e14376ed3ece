/*
 * Removes cached resource files and writes their .success markers through the DirectoryStore held
 * by the given FileStore. deleteWithMarker removes the data file and then its marker, stopping at
 * the first failure. markSuccess writes an empty marker file for a key.
 */
package app.cache.disk;

import app.ad.state.ErrorCode;

import adcache.DetailedError2;

import storage.FileStore;

import result.CacheResult;
import result.FileResult;

import java.io.File;

public class ResourceRemover {
    public final FileStore storage;

    public ResourceRemover(FileStore storage) {
        this.storage = storage;
    }

    public FileResult deleteWithMarker(String key) {
        FileResult deleteDataResult = delete(key);
        if (!deleteDataResult.ok) {
            return FileResult.failure(deleteDataResult.error);
        }
        // Reached only once the data file is gone; if the data file cannot be deleted, the marker
        // is not touched.
        FileResult deleteSuccessMarker = delete(ResourceKeys.withSuccessSuffix(key));
        if (!deleteSuccessMarker.ok) {
            return FileResult.failure(deleteSuccessMarker.error);
        }
        return FileResult.success();
    }

    /**
     * The marker is an empty file named key + ".success", e.g. "res-6.x" becomes
     * "res-6.x.ok".
     */
    public FileResult markSuccess(String key) {
        key = ResourceKeys.withSuccessSuffix(key);
        // The write goes through DirectoryStore.write, so the marker is truncated to zero bytes,
        // made readable by all and synced like any other entry.
        return storage.store.write(key, new byte[0]);
    }

    public final FileResult delete(String key) {
        DirectoryStore directoryStore = storage.store;
        CacheResult<Boolean> fileExists = directoryStore.exists(key);
        if (!fileExists.ok) {
            return FileResult.failure(fileExists.error);
        }
        // A key whose file is already missing counts as deleted, so deleting twice succeeds.
        if (fileExists.value) {
            File directory = directoryStore.resolve(key);
            try {
                boolean result = directory.delete();
                if (!result) {
                    return FileResult.failure(new DetailedError2(
                            ErrorCode.FIVE_DIRECTORY_FILE_DELETE_FAILED,
                            "File path: " + directory.getAbsolutePath(), null));
                }
            } catch (SecurityException ex) {
                return FileResult.failure(new DetailedError2(
                        ErrorCode.FIVE_DIRECTORY_FILE_DELETE_EXCEPTION,
                        "File path: " + directory.getAbsolutePath(), ex));
            }
        }
        return FileResult.success();
    }
}
