/*
 * Tracks creative slots through weak references, so registering a slot does not keep it alive.
 * Both queries scan the list under the instance lock and skip collected slots. If a scan sees any
 * collected slot, it prunes once, after the scan, through removeCleared.
 */
package ad.cache;

import adcache.CreativeSlot;
import app.ad.model.AdCreative;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AdRegistry {
    /**
     * WeakReference entries wrapping CreativeSlot; removeCleared swaps in a new list.
     */
    public List slots = new ArrayList<>();

    /**
     * Example: with a config videoUrl of X, the slots [available X, cleared, unavailable X] give 1
     * and leave two entries after pruning.
     */
    public synchronized int countMatching(AdCreative config) {
        int count;
        boolean removeNeeded;
        Iterator iter;
        WeakReference weakRef;
        CreativeSlot slot;
        count = 0;
        removeNeeded = false;
        for (iter = this.slots.iterator(); iter.hasNext(); ) {
            weakRef = (WeakReference) iter.next();
            slot = (CreativeSlot) weakRef.get();
            if (slot == null) {
                removeNeeded = true;
            } else if (slot.isAvailable() && slot.creative.videoUrl.equals(config.videoUrl)) {
                count++;
            }
        }
        if (removeNeeded) {
            removeCleared();
        }
        return count;
    }

    /**
     * Runs under the lock held by its callers in this class and keeps only references whose slot
     * is still reachable.
     */
    public final void removeCleared() {
        List newList = new ArrayList<>();
        Iterator iter = this.slots.iterator();
        while (iter.hasNext()) {
            WeakReference weakRef = (WeakReference) iter.next();
            if (weakRef.get() != null) {
                newList.add(weakRef);
            }
        }
        this.slots = newList;
    }

    public synchronized void register(CreativeSlot container) {
        this.slots.add(new WeakReference(container));
    }

    /**
     * Collects the creatives of available slots; the set keeps one entry when several slots hold
     * the same creative object.
     */
    public synchronized Set activeAds() {
        Set result;
        boolean removeNeeded;
        Iterator iter;
        WeakReference weakRef;
        CreativeSlot slot;
        result = new HashSet<>();
        removeNeeded = false;
        for (iter = this.slots.iterator(); iter.hasNext(); ) {
            weakRef = (WeakReference) iter.next();
            slot = (CreativeSlot) weakRef.get();
            if (slot == null) {
                removeNeeded = true;
            } else if (slot.isAvailable()) {
                result.add(slot.creative);
            }
        }
        if (removeNeeded) {
            removeCleared();
        }
        return result;
    }
}
