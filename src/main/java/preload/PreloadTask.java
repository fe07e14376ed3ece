package preload;

import adcache.CreativeSlot;

import java.util.List;

/**
 * With items: queues their creatives for preloading. With an ad: puts its creative first. With
 * neither: retries the pending ones (after the network came back).
 */
public class PreloadTask implements Runnable {
    public final Preloader preloader;
    public final List items;
    public final CreativeSlot ad;

    public PreloadTask(Preloader preloader) {
        this(preloader, (List) null);
    }

    public PreloadTask(Preloader preloader, List items) {
        this.preloader = preloader;
        this.items = items;
        this.ad = null;
    }

    public PreloadTask(Preloader preloader, CreativeSlot ad) {
        this.preloader = preloader;
        this.items = null;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (items != null) {
            preloader.add(items);
        } else if (ad != null) {
            preloader.add(ad);
        } else {
            preloader.preloadPending();
        }
    }
}
