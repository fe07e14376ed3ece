/*
 * Holds the current ad creatives, their last-shown times and their frequency caps as one
 * AdSlotPlanner snapshot, which is replaced as a whole rather than edited. Writers copy the
 * snapshot under lock, build a new planner outside it, and swap it in only if lastUpdateTime, used
 * as a version stamp, has not changed; otherwise they retry from the newer snapshot. After a
 * successful swap, applyUpdate registers, preloads and announces the new creatives and writes the
 * change to FileStorage. Planners published by applyUpdate and removeEntries are kept weakly in
 * snapshotHistory, so getAllEntries can include creatives from older planners that are still
 * referenced.
 */
package app.ad.view;

import adcache.AdConfigSerializer;
import adcache.AdRequest2;
import adcache.AdRequestContext;
import adcache.AdSlotPlanner;
import app.cache.disk.ResourceKeys;
import app.ads.image.Loader;
import app.ad.model.AdCreative;
import settings.DebugSettings;
import localcache.LocalCacheFileCollection;
import preload.Preloader;
import preload.PreloadTask;
import common.AdException;
import data.FileIoCallback;
import slot.AdSlot;
import slot.SlotUpdateTask;
import ad.cache.AdCacheRegistry;
import ad.cache.AdRegistry;
import ad.cache.FileStorage;
import ad.cache.SoundSettings;
import result.FileResult;
import util.WeakRefRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ResourceCacheManager {

    public final AdStore storage;
    public final LocalCacheFileCollection settings;
    public final AdCacheRegistry entryStore;

    public final AdRegistry indexStore;
    public final WorkerPool taskQueue;
    public final Preloader mainHandler;
    public final AdSlot eventDispatcher;
    /**
     * This lock guards snapshot, lastUpdateTime, pendingTime and debugSettings; every method below
     * reads and writes them only inside it.
     */
    public final Object lock = new Object();
    public final AtomicBoolean updating = new AtomicBoolean(false);
    public final AtomicReference pendingUserConfig;
    public AdSlotPlanner snapshot;
    /**
     * Version stamp compared by every writer; each swap raises it by at least 1.
     */
    public long lastUpdateTime = 0;
    public long pendingTime = 0;
    public WeakRefRegistry snapshotHistory;
    public DebugSettings debugSettings;

    static {
        ResourceCacheManager.class.toString();
    }

    public ResourceCacheManager(
            AdStore storage,
            LocalCacheFileCollection settings,
            AdCacheRegistry entryStore,
            AdRegistry indexStore,
            WorkerPool taskQueue,
            AtomicReference pendingUserConfig,
            Preloader mainHandler,
            AdSlot eventDispatcher
    ) {
        this.storage = storage;
        this.settings = settings;
        this.entryStore = entryStore;
        this.indexStore = indexStore;
        this.taskQueue = taskQueue;
        this.pendingUserConfig = pendingUserConfig;
        this.mainHandler = mainHandler;
        this.eventDispatcher = eventDispatcher;

        // The manager starts with an empty planner registered in snapshotHistory, so sessions and
        // lookups work before any update.
        lastUpdateTime = System.currentTimeMillis();
        snapshot = new AdSlotPlanner(
                new ArrayList<AdCreative>(),
                new HashMap(),
                new HashMap(),
                settings
        );
        snapshotHistory = new WeakRefRegistry();
        snapshotHistory.register(snapshot);
    }

    /**
     * The snapshot and debugSettings are read in one locked block so a session never pairs a
     * planner with the state of a different update. debugSettings stays null until the first
     * successful applyUpdate.
     */
    public AdRequestContext createSession(AdRequest2 request) {
        AdSlotPlanner snap;
        DebugSettings state;
        synchronized (lock) {
            snap = snapshot;
            state = debugSettings;
        }

        return new AdRequestContext(request, state, snap);
    }

    public Collection getActiveIds() {
        Set set = new HashSet();
        // The lock is held while iterating, so all ids come from one snapshot; the ids are
        // videoUrl values.
        synchronized (lock) {
            for (AdCreative item : (List<AdCreative>) snapshot.creatives) {
                set.add(item.videoUrl);
            }

            return set;
        }
    }

    public FileResult applyUpdate(
            List<AdCreative> items,
            List<FileIoCallback> idsToRemove,
            Map<FileIoCallback, Long> newLastShown,
            Map newFrequencyCaps,
            DebugSettings newState
    ) {
        List<AdCreative> currentCreatives;
        Map currentLastShown;
        long pendingTime;
        long currentUpdateTime;
        int result;

        synchronized (lock) {
            // Copies are taken under lock so the planner can be built outside it;
            // currentUpdateTime is kept to detect a swap made in the meantime.
            currentCreatives = new ArrayList(snapshot.creatives);
            currentLastShown = new HashMap(snapshot.lastShown);
            // This local shadows the field: it holds the timestamp of the previous update, which
            // is later handed to rollback.
            pendingTime = this.pendingTime;
            currentUpdateTime = lastUpdateTime;
        }

        List creativesToRemove = new ArrayList();

        for (AdCreative item : currentCreatives) {
            if (idsToRemove.contains(item.videoUrl)) {
                creativesToRemove.add(item);
            }
        }

        // Removal runs before the new items are added, so a creative that is both listed in
        // idsToRemove and supplied in items ends up present as the new item.
        currentCreatives.removeAll(creativesToRemove);
        currentCreatives.addAll(items);
        currentLastShown.putAll(newLastShown);
        // lastShown entries whose key matches no remaining videoUrl are dropped: with creatives A
        // and B and lastShown keys A, B and C, only A and B survive.
        HashSet validIds = new HashSet();

        for (AdCreative item : currentCreatives) {
            validIds.add(item.videoUrl);
        }

        // Keys are collected first and removed afterwards, because removing from the map while its
        // keySet iterator is running would make the iterator throw.
        List<FileIoCallback> keysToRemove = new ArrayList<>();
        Iterator iterator = currentLastShown.keySet().iterator();

        FileIoCallback key;
        while (iterator.hasNext()) {
            key = (FileIoCallback) iterator.next();
            if (!validIds.contains(key)) {
                keysToRemove.add(key);
            }
        }

        for (FileIoCallback staleKey : keysToRemove) {
            currentLastShown.remove(staleKey);
        }

        AdSlotPlanner planner = new AdSlotPlanner(currentCreatives, currentLastShown, newFrequencyCaps, this.settings);
        long newUpdateTime = System.currentTimeMillis();

        synchronized (lock) {
            if (lastUpdateTime == currentUpdateTime) {
                // This keeps the stamp strictly increasing within one millisecond: if now is 1000
                // and the old stamp is 1000, the new one is 1001.
                newUpdateTime = Math.max(newUpdateTime, currentUpdateTime + 1);
                lastUpdateTime = newUpdateTime;
                snapshot = planner;
                snapshotHistory.refs.add(new WeakReference(planner));
                debugSettings = newState;
                // The field now holds this update's time, which the next applyUpdate reads as its
                // previous timestamp.
                this.pendingTime = newUpdateTime;
                result = 1;
            } else {
                result = 0;
            }
        }

        if (result == 0) {
            // The snapshot changed in the meantime; retry against the newer one.
            return applyUpdate(items, idsToRemove, newLastShown, newFrequencyCaps, newState);
        } else {
            // The side effects below run only after a successful swap, so an attempt that lost the
            // race and retried does not repeat them.
            iterator = items.iterator();

            while (iterator.hasNext()) {
                AdCreative itemForCache = (AdCreative) iterator.next();
                entryStore.addEntry(itemForCache);
            }

            // Preloading and the slot update are posted to their handlers and run later, while
            // dispatchUpdate is called directly.
            this.mainHandler.handler.post(new PreloadTask(this.mainHandler, items));
            this.eventDispatcher.dispatchUpdate(newState);
            this.eventDispatcher.handler.post(new SlotUpdateTask(this.eventDispatcher, items));
            iterator = creativesToRemove.iterator();

            AdCreative item;
            // Removed creatives are deleted from storage before the new ones are inserted.
            while (iterator.hasNext()) {
                item = (AdCreative) iterator.next();
                ((FileStorage) this.storage).removeAd(item);
            }

            iterator = items.iterator();

            while (iterator.hasNext()) {
                item = (AdCreative) iterator.next();
                // The first failed insert is returned at once, skipping the commit; the in-memory
                // snapshot has already been replaced by then.
                FileResult result3 = ((FileStorage) this.storage).insertAd(item);
                if (!result3.ok) {
                    return result3;
                }
            }

            // The config is committed under the new timestamp. Only if that succeeds is rollback
            // called with the previous timestamp, and its result is not checked.
            FileResult result4 = ((FileStorage) this.storage).commitUpdate(new AdConfigSerializer(newLastShown, newFrequencyCaps, newState), newUpdateTime);
            if (result4.ok) {
                ((FileStorage) this.storage).rollback(pendingTime);
                result4 = FileResult.success();
            }

            if (!result4.ok) {
                return result4;
            }
            return FileResult.success();
        }
    }

    public FileResult applyUpdateWithTime(List<AdCreative> items, Map<FileIoCallback, Long> newLastShown, Map newFrequencyCaps, DebugSettings newState, long explicitTimestamp) {
        // The explicit timestamp is written to pendingTime, which applyUpdate then reads as the
        // previous timestamp for rollback. For example, passing 5000 makes a successful commit
        // call rollback(5000), unless another update changes pendingTime first.
        synchronized (lock) {
            pendingTime = explicitTimestamp;
        }

        // Nothing is removed because the id list is empty, so creatives are only added and
        // lastShown is merged.
        FileResult result = applyUpdate(items, new ArrayList(), newLastShown, newFrequencyCaps, newState);
        if (!result.ok) {
            return result;
        } else {
            return FileResult.success();
        }
    }

    public void invalidateEntry(Loader file) {
        List idsToRemove = new ArrayList();
        // Matching creatives are found under lock, but removeEntries is called after the lock is
        // released, and it takes the lock itself.
        synchronized (lock) {
            for (AdCreative item : (List<AdCreative>) snapshot.creatives) {
                boolean match = false;

                for (AdException locked : item.trackedAssets) {
                    // A creative matches when any of its tracked assets has a key equal to the
                    // loader's key; its videoUrl is then queued for removal.
                    if (ResourceKeys.keyOf(locked).equals(file.key)) {
                        match = true;
                        break;
                    }
                }

                if (match) {
                    idsToRemove.add(item.videoUrl);
                }
            }
        }

        removeEntries(idsToRemove);
    }

    public void saveUserConfig(final SoundSettings settings) {
        // taskQueue must be a RetryWorkerPool and storage a FileStorage, or the casts throw
        // ClassCastException.
        WorkerPool queue = this.taskQueue;
        // The write runs later on the worker pool: the task deletes user_config.txt, writes the
        // bytes of the settings' toString, and reports completion from the write result.
        PendingRequest request = new PendingRequest(PendingRequest.RequestType.SaveUserConfig, 0L, 0) {
            @Override
            public boolean checkCompleted() {
                AdStore storageRef = ResourceCacheManager.getStorage(ResourceCacheManager.this);
                SoundSettings finalSettings = settings;
                FileStorage store = (FileStorage) storageRef;
                store.deleteFile("user_config.txt");
                return store.writeFile(finalSettings.toString().getBytes(), "user_config.txt").ok;
            }
        };
        ((RetryWorkerPool) queue).taskQueue.addLast(request);
        ((RetryWorkerPool) this.taskQueue).notifyWorkers();
        // pendingUserConfig is updated at once, before the queued write has run.
        this.pendingUserConfig.set(settings);
    }

    public void markPermanent(FileIoCallback id) {
        synchronized (lock) {
            // frequencyCaps is reused by reference, while creatives and lastShown are copied.
            Map freqCaps = snapshot.frequencyCaps;
            List itemsCopy = new ArrayList(snapshot.creatives);
            Map lastShownCopy = new HashMap(snapshot.lastShown);
            // Far-future timestamp (2100-01-01 UTC).
            lastShownCopy.put(id, 4102444800000L);
            // lastUpdateTime is advanced, so an update that copied the snapshot before this call
            // fails its check and retries. The planner is not added to snapshotHistory. The mark
            // is kept in memory only.
            snapshot = new AdSlotPlanner(itemsCopy, lastShownCopy, freqCaps, this.settings);
            lastUpdateTime = Math.max(System.currentTimeMillis(), lastUpdateTime + 1);
        }
    }

    /**
     * Same copy-and-swap pattern as applyUpdate. Only the snapshot and the stored ads change here;
     * debugSettings, pendingTime and the committed config are untouched. Ids with no matching
     * creative are ignored.
     */
    public void removeEntries(Collection videoUrls) {
        List<AdCreative> currentCreatives;
        Map currentLastShown;
        Map frequencyCaps;
        long currentUpdateTime;
        int result;

        synchronized (lock) {
            currentCreatives = new ArrayList(snapshot.creatives);
            currentLastShown = new HashMap(snapshot.lastShown);
            frequencyCaps = snapshot.frequencyCaps;
            currentUpdateTime = lastUpdateTime;
        }

        List creativesToRemove = new ArrayList();

        for (AdCreative item : currentCreatives) {
            if (videoUrls.contains(item.videoUrl)) {
                creativesToRemove.add(item);
            }
        }

        currentCreatives.removeAll(creativesToRemove);
        Iterator iterator = videoUrls.iterator();

        // Every given id is dropped from lastShown, including ids with no matching creative.
        while (iterator.hasNext()) {
            FileIoCallback index = (FileIoCallback) iterator.next();
            currentLastShown.remove(index);
        }

        AdSlotPlanner planner = new AdSlotPlanner(currentCreatives, currentLastShown, frequencyCaps, settings);
        long newUpdateTime = System.currentTimeMillis();

        synchronized (lock) {
            if (lastUpdateTime == currentUpdateTime) {
                snapshot = planner;
                snapshotHistory.refs.add(new WeakReference(planner));
                lastUpdateTime = Math.max(newUpdateTime, currentUpdateTime + 1);
                result = 1;
            } else {
                result = 0;
            }
        }

        if (result == 0) {
            // The snapshot changed in the meantime; retry against the newer one.
            removeEntries(videoUrls);
        } else {
            // Storage deletions happen only after the swap succeeds, so a retry does not repeat
            // them.
            iterator = creativesToRemove.iterator();

            while (iterator.hasNext()) {
                AdCreative item = (AdCreative) iterator.next();
                ((FileStorage) storage).removeAd(item);
            }
        }
    }

    public final Set getAllEntries() {
        List<AdSlotPlanner> snapshots;
        synchronized (lock) {
            // Only the list of live planners is taken under lock; their creatives are read
            // afterwards.
            snapshots = snapshotHistory.getLiveItems();
        }

        // Creatives from indexStore and from every live planner are merged into the set returned
        // by activeAds, and duplicates collapse because it is a Set.
        Set registryItems = indexStore.activeAds();

        for (AdSlotPlanner p : snapshots) {
            registryItems.addAll(p.creatives);
        }

        return registryItems;
    }

    public Collection getAllKeys() {
        // This collects the file keys of every creative from getAllEntries, so keys belonging to
        // creatives of older live planners are included too.
        Set keys = new HashSet();

        for (AdCreative item : (Set<AdCreative>) getAllEntries()) {
            for (Loader file : settings.getOrCreateFiles(item)) {
                keys.add(file.key);
            }
        }

        return keys;
    }

    /**
     * Static accessor that the anonymous PendingRequest uses to reach storage.
     */
    public static AdStore getStorage(ResourceCacheManager manager) {
        return manager.storage;
    }
}
