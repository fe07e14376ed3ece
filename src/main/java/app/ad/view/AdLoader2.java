/*
 * Builds the ad SDK's components around one application context and config, brings them up in
 * initialize, and wakes them in release. The constructor only creates and wires objects: the
 * shared error state, the user config reference, one Random, the clock and three worker pools are
 * handed to the cache manager, the display controller and the request controller, so all of them
 * read and write the same state. initialize must run before release. It cleans the key-value
 * resource store, starts the local cache, preload and slot threads with their Handlers, loads
 * cached creatives and user config from file storage, starts the fetch and render pools, and
 * registers for connectivity changes. release posts new work to the Handlers that initialize
 * created, and re-requests ads after a network error.
 */
package app.ad.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import ad.cache.AdCacheRegistry;
import ad.cache.AdDisplayController;
import ad.cache.AdEligibilityChecker;
import ad.cache.AdEventHub;
import ad.cache.AdRegistry;
import ad.cache.AdUpdateScheduler;
import ad.cache.AdWebViewManager;
import ad.cache.CacheSelector;
import ad.cache.DeviceInfoProvider;
import ad.cache.ErrorReporter;
import ad.cache.FileStorage;
import ad.cache.JsonTransport;
import ad.cache.Logger2;
import ad.cache.NetworkAvailabilityCallback;
import ad.cache.UrlTransport;
import ad.cache.UserConfig;

import adcache.AdConfigSerializer;
import adcache.AdFileStore;
import adcache.AdSelector;

import app.ad.model.AdCreative;
import app.ad.state.EligibilityChecker;
import app.ad.state.ErrorCode;
import app.ads.image.ImageLoader;
import app.cache.disk.ResourceKeys;
import app.cache.disk.ResourceRemover;
import app.cache.moat.MoatBridge;
import app.net.HttpClient;

import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdListener;

import result.CacheResult;
import result.FileResult;
import android.util.Pair;
import tracking.ViewTracker;

import settings.DebugSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import localcache.LocalCacheFileCollection;
import preload.PreloadTask;
import preload.Preloader;
import state.StateStore;
import slot.AdSlot;
import slot.AdSlotTask;
import storage.FileStore;
import files.FileHandle;
import tasks.TaskListener;
import url.UrlFactory;

public class AdLoader2 {
    public final Context context;
    public final FiveAdConfig config;
    public final Logger2 configStore;
    public final EligibilityChecker adCache;
    public final TaskListener scheduler;

    public final AdFileStore adStore;
    /**
     * Holds an ErrorCode or null. initialize sets it to STORAGE_ERROR when loading fails, and
     * release clears it and requests again when it maps to a network error; AdSelector and
     * AdRequestController get the same reference.
     */
    public final AtomicReference errorState;
    public final Random random;
    /**
     * Filled by initialize from user_config.txt and shared with ResourceCacheManager, so it stays
     * null until initialize reaches that step.
     */
    public final AtomicReference userConfigRef;
    public final StateStore retryPolicy;
    public final AdDisplayController adProcessor;
    public final AdEventHub eventDispatcher;
    public final AdUpdateScheduler eventBus;

    public boolean registered;
    /**
     * Used for connectivity broadcasts only below Android P; connectivityCallback is the path from
     * P onward, and it stays null on older versions.
     */
    public final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    public ConnectivityManager.NetworkCallback connectivityCallback;
    public final ResourceRemover keyValueStore;
    public final AdContent connectionInfo;
    public final Transport adSource;
    public final Preloader fetchWorker;
    public final AdStore fileStorage;
    public final CacheSelector adResourceLoader;
    public final AdSlot renderWorker;
    public final WorkerPool loadQueue;
    public final LocalCacheFileCollection workerThread;
    public final WorkerPool fetchQueue;
    public final ResourceCacheManager adRequestor;
    public final WorkerPool renderQueue;
    public final ViewTracker clock;
    public final HttpClient httpClient;
    public final AdRequestController adSession;
    public final AdWebViewManager adEventRouter;
    public final ImageLoader adTracker;

    /** Constructs a new AdLoader2. */
    public AdLoader2(Context context, FiveAdConfig config) {
        this.scheduler = new TaskListener();
        this.configStore = new Logger2();
        UrlFactory urlFactory = new UrlFactory();
        this.registered = false;

        // The application context is kept, not the given one, because it is later used to register
        // the receiver, read the package name and get system services for the loader's whole
        // lifetime.
        this.context = context.getApplicationContext();
        this.config = config;
        this.errorState = new AtomicReference(null);
        this.random = new Random();
        this.userConfigRef = new AtomicReference(null);

        this.connectionInfo = new DeviceInfoProvider(this.context);
        this.httpClient = new HttpClient(this.scheduler);
        this.clock = new ViewTracker();

        // The load and fetch pools have one worker each and the render pool has three. initialize
        // starts only the fetch and render pools, and loadQueue goes to ResourceCacheManager.
        this.loadQueue = new RetryWorkerPool(1, clock);
        this.fetchQueue = new RetryWorkerPool(1, clock);
        this.renderQueue = new RetryWorkerPool(3, clock);

        AdContent adContent = this.connectionInfo;
        // The resource remover and the local cache collection are both built on this one
        // FileStore, and the same workerThread instance is shared by most components below.
        FileStore fileStore = new FileStore(this.context.getFilesDir(), this.configStore);
        this.keyValueStore = new ResourceRemover(fileStore);
        this.workerThread = new LocalCacheFileCollection(this.keyValueStore);
        AdCacheRegistry cacheRegistry = new AdCacheRegistry(this.workerThread);
        AdRegistry registry = new AdRegistry();
        this.adCache = new AdEligibilityChecker(
                this.context,
                config,
                random,
                workerThread,
                registry);
        this.adStore = new AdFileStore();
        this.fileStorage = new FileStorage(this.context.getFilesDir());
        this.adSource = new UrlTransport(
                urlFactory,
                this.context.getPackageName(),
                config,
                adContent,
                clock);
        this.fetchWorker = new Preloader(configStore,
                this.workerThread,
                scheduler);
        this.renderWorker = new AdSlot(
                this.workerThread,
                scheduler);
        AdSelector adSelector = new AdSelector(this.adCache, this.random, errorState);
        this.adRequestor = new ResourceCacheManager(this.fileStorage,
                this.workerThread,
                cacheRegistry,
                registry,
                loadQueue,
                this.userConfigRef,
                fetchWorker,
                renderWorker);
        this.adProcessor = new AdDisplayController(cacheRegistry,
                registry, this.adCache, adRequestor, adSelector, fetchWorker, renderWorker);
        this.eventDispatcher = new AdEventHub(adRequestor);
        this.adResourceLoader = new CacheSelector(keyValueStore, cacheRegistry, workerThread);
        // adSource is built as a UrlTransport, so that class must also be a JsonTransport, or this
        // cast throws during construction.
        this.adSession = new AdRequestController(
                (JsonTransport) adSource,
                adStore,
                adRequestor,
                adCache,
                httpClient,
                fetchQueue,
                renderQueue,
                adResourceLoader,
                errorState,
                clock);
        this.adEventRouter = new AdWebViewManager(
                workerThread,
                this.context,
                adRequestor,
                adProcessor,
                adSession,
                adSource,
                httpClient);
        this.eventBus = new AdUpdateScheduler();
        this.retryPolicy = new StateStore(3);

        this.adTracker = new ImageLoader(configStore, workerThread);
    }

    /**
     * Static form of release for callers that hold only the loader.
     */
    public static void releaseOf(AdLoader2 ctx) {
        ctx.release();
    }

    /** Prepares the storage, loads the cached ads and registers for network changes. */
    public FileResult initialize() {
        // Only two failures are returned to the caller: those from cleaning the key-value store
        // and those from initializing the local cache. Failures from file storage or from loading
        // are stored in errorState, and the method still returns success after registering for
        // connectivity.
        ResourceRemover remover = keyValueStore;
        // If the directory can't be ensured, the whole cleanup is skipped and this failure is
        // returned below.
        FileResult result = remover.storage.store.ensureDirectory();
        if (result.ok) {
            // Check whether the stored resources were written by another SDK version.
            CacheResult versionChanged = remover.storage.store.exists("sdk.version");
            // versionChanged ends up true when sdk.version is missing or holds anything other than
            // the string "20200423", and false when it matches exactly. A failed read turns into a
            // failure result instead of a guess.
            if (versionChanged.ok) {
                if (!(Boolean) versionChanged.value) {
                    versionChanged = CacheResult.success(Boolean.TRUE);
                } else {
                    CacheResult storedVersion = remover.storage.store.read("sdk.version");
                    if (!storedVersion.ok) {
                        versionChanged = CacheResult.failure(storedVersion.error);
                    } else {
                        versionChanged = CacheResult.success(
                                !((FileHandle) storedVersion.value).asString().equals("" + 20200423));
                    }
                }
            }
            if (!versionChanged.ok) {
                result = FileResult.failure(versionChanged.error);
            } else if ((Boolean) versionChanged.value) {
                // Remove every resource except those of the sixth type, then store the current version.
                CacheResult keys = remover.storage.store.list();
                if (keys.ok) {
                    result = FileResult.success();
                    for (String key : (List<String>) keys.value) {
                        // Keys of the sixth kind survive a version change. Every other key is
                        // deleted with its marker, and the first failed deletion stops the loop so
                        // that its failure becomes the result.
                        if (ResourceKeys.keyKindOf(key).ordinal() == 5) {
                            continue;
                        }
                        result = remover.deleteWithMarker(key);
                        if (!result.ok) {
                            break;
                        }
                    }
                } else {
                    result = FileResult.failure(keys.error);
                }
                if (result.ok) {
                    // The version is written only after all deletions succeed. If one fails, the
                    // old or missing version stays in place, so the next start sees a changed
                    // version and clears the store again.
                    result = remover.storage.store.write("sdk.version", ("" + 20200423).getBytes());
                    if (result.ok) {
                        result = FileResult.success();
                    }
                }
            } else {
                // Remove resources of the fifth type whose base resource (third or fourth type) is missing.
                CacheResult keys = remover.storage.store.list();
                if (keys.ok) {
                    // Keys with ordinal 2 or 3 are bases. A key with ordinal 4 is kept only while
                    // ResourceKeys.stripSuffix(key) names one of them. Keys are collected before anything is
                    // removed.
                    Set<String> baseKeys = new HashSet<>();
                    List<String> dependentKeys = new ArrayList<>();
                    for (String key : (List<String>) keys.value) {
                        int ordinal = ResourceKeys.keyKindOf(key).ordinal();
                        if (ordinal == 2 || ordinal == 3) {
                            baseKeys.add(key);
                        } else if (ordinal == 4) {
                            dependentKeys.add(key);
                        }
                    }
                    // Reset to success so that an empty dependent list, or one whose bases all
                    // exist, goes on to the unknown-key pass.
                    result = FileResult.success();
                    for (String key : dependentKeys) {
                        if (baseKeys.contains(ResourceKeys.stripSuffix(key))) {
                            continue;
                        }
                        result = remover.deleteWithMarker(key);
                        if (!result.ok) {
                            break;
                        }
                    }
                } else {
                    result = FileResult.failure(keys.error);
                }
                if (result.ok) {
                    // Remove all resources of unknown type.
                    CacheResult allKeys = remover.storage.store.list();
                    if (allKeys.ok) {
                        result = FileResult.success();
                        for (String key : (List<String>) allKeys.value) {
                            if (ResourceKeys.keyKindOf(key) == ResourceKeys.KeyKind.UNKNOWN) {
                                result = remover.deleteWithMarker(key);
                                if (!result.ok) {
                                    break;
                                }
                            }
                        }
                    } else {
                        result = FileResult.failure(allKeys.error);
                    }
                    if (result.ok) {
                        result = FileResult.success();
                    }
                }
            }
        }
        if (!result.ok) {
            return result;
        }
        // Each thread is started before its Handler is built from that thread's looper, and the
        // local cache Handler exists before workerThread.initialize runs.
        workerThread.thread.start();
        workerThread.handler = new Handler(workerThread.thread.getLooper());
        result = workerThread.initialize();
        if (!result.ok) {
            return result;
        }

        fetchWorker.thread.start();
        fetchWorker.handler = new Handler(fetchWorker.thread.getLooper());
        renderWorker.thread.start();
        renderWorker.handler = new Handler(renderWorker.thread.getLooper());
        // Taken once, so every cached creative below is judged against the same instant.
        long currentTimestamp = clock.currentTime();

        // Create the storage directory and clear it if it was written by another SDK version.
        FileStorage storage = (FileStorage) fileStorage;
        File directory = storage.directory;
        CacheResult storageResult;
        // The directory is created only when it is missing, and it is opened to the owner only.
        // If any of these steps fails, the result is a storage error. An existing
        // directory is accepted as it is.
        if (!directory.exists() && (!directory.mkdirs() || !directory.setReadable(true, true)
                || !directory.setWritable(true, true) || !directory.setExecutable(true, true))) {
            storageResult = FileResult.fromErrorCode(ErrorCode.STORAGE_ERROR);
        } else {
            storageResult = FileResult.success();
        }
        CacheResult loadResult;
        if (storageResult.ok) {
            CacheResult storedVersion = storage.readFile("sdk.version");
            // A failed read counts the same as a different version. trim lets a trailing newline
            // or spaces still match. On a mismatch, every file except user_config.txt and its
            // _SUCCESS marker is deleted, so user settings outlive a version change.
            if (!storedVersion.ok || !new String((byte[]) storedVersion.value).trim().equals("20200423")) {
                File[] files = storage.directory.listFiles();
                boolean deleted = true;
                for (File file : files) {
                    if (!file.getName().equals("user_config.txt") && !file.getName().equals("user_config.txt_SUCCESS")
                            && !file.delete()) {
                        deleted = false;
                        break;
                    }
                }
                if (deleted) {
                    // As with the key-value store, the version is written only when every deletion
                    // succeeded; otherwise the result is a storage error and nothing is loaded.
                    storageResult = storage.writeFile("20200423".getBytes(), "sdk.version");
                } else {
                    storageResult = FileResult.fromErrorCode(ErrorCode.STORAGE_ERROR);
                }
            } else {
                storageResult = FileResult.success();
            }
            if (storageResult.ok) {
                storageResult = storage.loadAds(adStore);
                if (storageResult.ok) {
                    List<AdCreative> creatives = (List<AdCreative>) storageResult.value;
                    List<AdCreative> nonExpiredCreatives = new ArrayList<>();
                    // A null list from loadAds is treated as no creatives.
                    if (creatives != null) {
                        for (AdCreative creative : creatives) {
                            // Creatives that are not displayable at currentTimestamp are removed
                            // from storage while the list is filtered, so only displayable ones
                            // reach applyUpdateWithTime.
                            if (((AdEligibilityChecker) adCache).isAdDisplayable(creative, currentTimestamp)) {
                                nonExpiredCreatives.add(creative);
                            } else {
                                storage.removeAd(creative);
                            }
                        }
                    }
                    CacheResult userConfigResult;
                    // A missing file yields an empty string, and parsing that leaves a default
                    // UserConfig.
                    if (!storage.fileExists("user_config.txt")) {
                        userConfigResult = CacheResult.success("");
                    } else {
                        CacheResult userConfigFile = storage.readFile("user_config.txt");
                        if (!userConfigFile.ok) {
                            userConfigResult = CacheResult.failure(userConfigFile.error);
                        } else {
                            userConfigResult = CacheResult.success(new String((byte[]) userConfigFile.value));
                        }
                    }
                    if (userConfigResult.ok) {
                        String str = (String) userConfigResult.value;
                        UserConfig userConfig = new UserConfig();
                        // Each line must split on ":" into exactly two parts, such as
                        // "soundEnabled:X", where X must name a FlagState constant. A value that
                        // contains another colon gives three parts and is skipped. A name that
                        // valueOf rejects, including one with a trailing "\r", is swallowed and
                        // leaves the default. Keys other than soundEnabled are ignored.
                        String[] lines = str.split("\n");
                        for (String line : lines) {
                            String[] keyvalue = line.split(":");
                            if (keyvalue.length == 2) {
                                String key = keyvalue[0];
                                String value = keyvalue[1];
                                switch (key) {
                                    case "soundEnabled":
                                        try {
                                            userConfig.soundSetting = AdCreative.FlagState.valueOf(value);
                                        } catch (Throwable e) {
                                            // do nothing
                                        }
                                        break;
                                }
                            }
                        }
                        // The user config is published before the ad config loads, so it stays set
                        // even if loadConfig fails.
                        userConfigRef.set(userConfig);
                        CacheResult configAndTimestampResult = storage.loadConfig(adStore);
                        if (configAndTimestampResult.ok) {
                            Pair configAndTimestamp = (Pair) configAndTimestampResult.value;
                            Long nextRequestTime = (Long) configAndTimestamp.first;
                            AdConfigSerializer serializer = (AdConfigSerializer) configAndTimestamp.second;
                            // The cache manager receives the surviving creatives together with the
                            // stored playable timestamps, slots per placement, config and next
                            // request time from one loadConfig result.
                            loadResult =
                                    adRequestor.applyUpdateWithTime(
                                            nonExpiredCreatives,
                                            serializer.nextPlayableTimestamps,
                                            serializer.slotsByPlacement,
                                            serializer.config,
                                            nextRequestTime);
                            if (loadResult.ok) {
                                loadResult = FileResult.success();
                            }
                        } else {
                            loadResult = FileResult.failure(configAndTimestampResult.error);
                        }
                    } else {
                        loadResult = FileResult.failure(userConfigResult.error);
                    }
                } else {
                    loadResult = FileResult.failure(storageResult.error);
                }
            } else {
                loadResult = FileResult.failure(storageResult.error);
            }
        } else {
            loadResult = FileResult.failure(storageResult.error);
        }
        boolean moatEnabled = false;
        DebugSettings debugSettings = adRequestor.debugSettings;
        // Measurement is on only when every link in this chain is non-null and the flag is set;
        // MoatBridge.init runs whether or not loading succeeded.
        if (debugSettings != null && debugSettings.measurement != null
                && debugSettings.measurement.moat != null && debugSettings.measurement.moat.enabled) {
            moatEnabled = true;
        }
        MoatBridge.init(context, moatEnabled);
        if (loadResult.ok) {
            ((RetryWorkerPool) fetchQueue).startWorkers();
            // The render pool is started separately only when it is a different object from the
            // fetch pool, so one pool is never started twice.
            if (fetchQueue != renderQueue) {
                ((RetryWorkerPool) renderQueue).startWorkers();
            }

        } else {
            // On any loading or storage failure the pools are not started. The error is recorded
            // for the request path and for release, while the method itself still returns success.
            errorState.set(ErrorCode.STORAGE_ERROR);
        }

        // register to know when network is available (or not anymore) later on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            IntentFilter connIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            this.context.registerReceiver(this.connectivityReceiver, connIntentFilter);
        } else {
            this.connectivityCallback = new NetworkAvailabilityCallback(this);
            ConnectivityManager connMgr =
                    (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            connMgr.registerDefaultNetworkCallback(this.connectivityCallback);
        }
        // Reaching this point always counts as success; loading problems are reported only through
        // errorState.
        return FileResult.success();
    }

    /** Wakes the workers and retries the ad request after a network error. */
    public final void release() {
        // Both pools are notified and fresh preload and slot tasks are posted on every call,
        // whether or not there was an error.
        try {
            ((RetryWorkerPool) fetchQueue).notifyWorkers();
            ((RetryWorkerPool) renderQueue).notifyWorkers();
            fetchWorker.handler.post(new PreloadTask(fetchWorker));
            renderWorker.handler.post(new AdSlotTask(renderWorker));
            // Only an error that maps to the network error code triggers a retry. It is cleared
            // before requestAds so that a new failure from that request can be recorded.
            if (errorState.get() != null
                    && ErrorCode.toFiveAdCode((ErrorCode) errorState.get()) == FiveAdListener.ErrorCode.NETWORK_ERROR) {
                // try again if there was network error.
                errorState.set(null);
                adSession.requestAds();
            }
        } catch (Throwable t) {
            // Any Throwable here, including one from a Handler that initialize has not yet
            // created, is reported and not rethrown to the caller.
            ErrorReporter.reportThrowable(t);
        }
    }
}
