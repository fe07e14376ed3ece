/*
 * Keeps cached resource files as Loader objects in two maps keyed by ResourceKeys.keyOf, one for
 * shared entries and one for local ones, both guarded by lock. initialize fills the maps from the
 * storage listing, and getLoader and getOrCreateFiles add loaders on demand. The other lookups
 * only read what is already there. New loaders take whatever the public handler field holds when
 * they are built.
 */
package localcache;

import android.os.Handler;
import android.os.HandlerThread;

import app.cache.disk.ResourceKeys;
import app.cache.disk.ResourceRemover;
import app.ads.image.Loader;
import app.ad.model.AdCreative;

import common.AdException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import result.CacheResult;
import result.FileResult;

public class LocalCacheFileCollection {
    public Handler handler;
    /**
     * Every read or write of either map in this class holds this lock.
     */
    public final Object lock;
    public final Map<String, Loader> localFiles;
    public final Map<String, Loader> sharedFiles;
    public final ResourceRemover storage;
    public final HandlerThread thread;

    public LocalCacheFileCollection(ResourceRemover str) {
        this.sharedFiles = new HashMap<>();
        this.localFiles = new HashMap<>();
        this.storage = str;
        this.thread = new HandlerThread("LocalCacheFileCollection");
        this.lock = new Object();
    }

    /**
     * Picks the map by the asset's shared flag and returns the stored loader, or creates and
     * stores one. Lookup and insert happen under one lock, so concurrent calls for the same key
     * get the same instance. New loaders get false as the last constructor argument, whereas
     * initialize passes whether a success-suffixed name exists.
     */
    public Loader getLoader(AdException adException) {
        String keyOf = ResourceKeys.keyOf(adException);
        synchronized (this.lock) {
            Map<String, Loader> dict = (adException.shared) ? this.sharedFiles : this.localFiles;
            Loader file = dict.get(keyOf);
            if (file != null) {
                return file;
            }
            Loader profileImageFetcher = new Loader(this.handler, this.storage, keyOf, adException.shared, false);
            dict.put(keyOf, profileImageFetcher);
            return profileImageFetcher;
        }
    }

    public final Loader getSharedFile(String str) {
        Loader file;
        synchronized (this.lock) {
            file = this.sharedFiles.get(str);
        }
        return file;
    }

    /**
     * Returns a fresh list built under the lock, in HashMap iteration order, so later map changes
     * do not affect it.
     */
    public List<String> getLocalFileNames() {
        synchronized (this.lock) {
            ArrayList arrayList = new ArrayList<>();
            for (Loader profileImageFetcher : this.localFiles.values()) {
                arrayList.add(profileImageFetcher.key);
            }
            return arrayList;
        }
    }

    /**
     * Skips null assets and keys with no loader, so three assets with one null and one never
     * loaded give a one-element list. Each lookup takes the lock on its own.
     */
    public List<Loader> findFiles(AdCreative adCreative) {
        Loader file;
        List<Loader> arrayList = new ArrayList<>();
        for (AdException adException : (List<AdException>) adCreative.trackedAssets) {
            if (adException == null) {
                file = null;
            } else {
                String keyOf = ResourceKeys.keyOf(adException);
                if (adException.shared) {
                    file = getSharedFile(keyOf);
                } else {
                    file = getLocalFile(keyOf);
                }
            }
            if (file != null) {
                arrayList.add(file);
            }
        }
        return arrayList;
    }

    public final Loader getLocalFile(String str) {
        Loader file;
        synchronized (this.lock) {
            file = this.localFiles.get(str);
        }
        return file;
    }

    /**
     * Returns null for a null asset, an unknown key, or a loader whose isReady is false; otherwise
     * returns the loader's path.
     */
    public String getFilePath(AdException adException) {
        Loader file;
        if (adException == null) {
            return null;
        }
        String keyOf = ResourceKeys.keyOf(adException);
        if (adException.shared) {
            file = getSharedFile(keyOf);
        } else {
            file = getLocalFile(keyOf);
        }
        if (file == null || !file.isReady()) {
            return null;
        }
        return file.getFilePath();
    }

    /**
     * Unlike findFiles, gets or creates a loader for every asset, so the result lines up with
     * trackedAssets index by index.
     */
    public List<Loader> getOrCreateFiles(AdCreative adCreative) {
        ArrayList arrayList = new ArrayList();
        for (AdException profileImageFetcher : (List<AdException>) adCreative.trackedAssets) {
            arrayList.add(getLoader(profileImageFetcher));
        }
        return arrayList;
    }

    /**
     * Turns each stored name that ResourceKeys classes as permanent (shared) or temporary (local)
     * into a loader. Each loader is told whether the same name with the success suffix is also
     * listed.
     */
    public FileResult initialize() {
        ResourceRemover remover = this.storage;
        Handler currentHandler = this.handler;
        CacheResult listing = remover.storage.store.list();
        CacheResult result;
        if (!listing.ok) {
            result = CacheResult.failure(listing.error);
        } else {
            // Build an entry for every stored name that is either a shared or a local key.
            List<String> names = (List<String>) listing.value;
            Set<String> nameSet = new HashSet<>();
            nameSet.addAll(names);
            List<Loader> files = new ArrayList<>();
            for (String name : names) {
                boolean shared = ResourceKeys.isPermanent(name);
                boolean local = ResourceKeys.isTemporary(name);
                if (!shared && !local) {
                    continue;
                }
                files.add(new Loader(currentHandler, remover, name, shared, nameSet.contains(ResourceKeys.withSuccessSuffix(name))));
            }
            result = CacheResult.success(files);
        }
        // A failed listing returns before the lock is taken, leaving both maps as they were.
        if (!result.ok) {
            return FileResult.failure(result.error);
        }
        synchronized (this.lock) {
            // Each loader goes to sharedFiles if its retain flag is set, otherwise to localFiles,
            // replacing any loader already stored under that key.
            for (Loader profileImageFetcher : (List<Loader>) result.value) {
                Loader profileImageFetcher2 = profileImageFetcher;
                (profileImageFetcher2.retain ? this.sharedFiles : this.localFiles).put(profileImageFetcher2.key, profileImageFetcher2);
            }
        }
        return FileResult.success();
    }

    /**
     * Only the local map changes; a shared loader with the same key stays.
     */
    public void removeLocalFile(String str) {
        synchronized (this.lock) {
            this.localFiles.remove(str);
        }
    }
}
