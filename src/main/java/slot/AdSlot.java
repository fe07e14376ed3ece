package slot;

import adcache.CreativeSlot;
import android.os.Handler;
import android.os.HandlerThread;
import app.ad.model.AdCreative;
import app.ads.image.Loader;
import app.cache.disk.ResourceKeys;
import app.cache.downloads.DownloadRequest;
import app.cache.downloads.ProgressiveDownloader;
import app.player.download.FileIoMediator;
import common.AdException;
import localcache.LocalCacheFileCollection;
import result.CacheResult;
import tasks.TaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Movie download worker. Keeps one ProgressiveDownloader per movie file, and runs on its own
 * thread: every method below is called from its tasks on handler, so the map needs no lock.
 */
public class AdSlot {
    /**
     * Bytes fetched per request while no playing movie needs the file.
     */
    public static final int CHUNK_SIZE = 512 * 1024;

    public final LocalCacheFileCollection files;
    public final TaskListener connectionFactory;
    public final HandlerThread thread;
    /**
     * Set once thread has started.
     */
    public Handler handler;
    public final Map<String, ProgressiveDownloader> downloaders = new HashMap<>();
    public Object settings;

    public AdSlot(LocalCacheFileCollection files, TaskListener connectionFactory) {
        this.files = files;
        this.connectionFactory = connectionFactory;
        this.thread = new HandlerThread("AdSlot");
    }

    public void dispatchUpdate(Object settings) {
        this.settings = settings;
    }

    /**
     * The movie of a creative: its resource whose cache key ends in ".mp4", or null.
     */
    public static AdException movieOf(AdCreative creative) {
        for (AdException resource : creative.trackedAssets) {
            if (resource != null && ResourceKeys.keyOf(resource).endsWith(".mp4")) {
                return resource;
            }
        }
        return null;
    }

    /**
     * Finds or creates the downloader of the resource; it resumes after the bytes already stored.
     * Null when the stored length cannot be read.
     */
    public ProgressiveDownloader downloaderOf(AdException resource) {
        Loader loader = files.getLoader(resource);
        ProgressiveDownloader downloader = downloaders.get(loader.key);
        if (downloader != null) {
            return downloader;
        }
        CacheResult stored = loader.checkCache();
        if (!stored.ok) {
            return null;
        }
        downloader = new ProgressiveDownloader(resource, loader, (Integer) stored.value, connectionFactory, this, CHUNK_SIZE);
        downloaders.put(loader.key, downloader);
        return downloader;
    }

    public void add(AdException resource, DownloadRequest request) {
        ProgressiveDownloader downloader = downloaderOf(resource);
        if (downloader == null) {
            return;
        }
        downloader.addRequest(request);
        downloader.start();
    }

    /**
     * Caches the head of a partial-cache movie, up to the threshold that makes the ad ready.
     */
    public void prefetch(CreativeSlot ad) {
        if (!ad.creative.isPartialCacheMovie()) {
            return;
        }
        AdException movie = movieOf(ad.creative);
        if (movie != null) {
            add(movie, new PrefetchRequest(ad, ad.creative.playerConfig.threshold));
        }
    }

    public void request(CreativeSlot creativeSlot, FileIoMediator mediator) {
        for (AdException resource : creativeSlot.creative.trackedAssets) {
            if (resource != null && ResourceKeys.keyOf(resource).equals(mediator.dataSource.key)) {
                add(resource, new MediatorRequest(mediator));
                return;
            }
        }
    }

    /**
     * Drops the idle downloaders of movies that none of the new creatives uses.
     */
    public void update(List items) {
        Set<String> keys = new HashSet<>();
        for (Object item : items) {
            AdException movie = movieOf((AdCreative) item);
            if (movie != null) {
                keys.add(ResourceKeys.keyOf(movie));
            }
        }
        Iterator<Map.Entry<String, ProgressiveDownloader>> iterator = downloaders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ProgressiveDownloader> entry = iterator.next();
            if (!keys.contains(entry.getKey()) && !entry.getValue().hasActiveRequest()) {
                entry.getValue().cancelCurrent();
                iterator.remove();
            }
        }
    }

    public void startWaiting() {
        for (ProgressiveDownloader downloader : new ArrayList<>(downloaders.values())) {
            if (downloader.isWaiting() && downloader.hasActiveRequest()) {
                downloader.start();
            }
        }
    }

    /**
     * A failed downloader is retried after its delay, which grows with each retry.
     */
    public void onStopped(final ProgressiveDownloader downloader) {
        if (downloader.isFailed()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    downloader.retry();
                    startWaiting();
                }
            }, downloader.getRetryDelayMillis());
        }
        startWaiting();
    }
}
