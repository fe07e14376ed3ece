/*
 * Holds an ad creative and its slot through weak references, together with a download priority, so
 * this holder does not stop either from being garbage-collected.
 */
package app.net;

import app.ad.model.AdCreative;
import adcache.CreativeSlot;
import app.ad.download.DownloadPriority;

import java.lang.ref.WeakReference;

public class WeakTargetHolder {
    public final WeakReference primaryRef;
    public final WeakReference secondaryRef;
    public final DownloadPriority options;

    public WeakTargetHolder(AdCreative adCreative, CreativeSlot creativeSlot, DownloadPriority options) {
        this.primaryRef = new WeakReference(adCreative);
        this.secondaryRef = new WeakReference(creativeSlot);
        this.options = options;
    }

    /**
     * The slot takes precedence: while it is reachable, its current creative is returned even if
     * it is null or differs from the one given at construction, and only when the slot is gone
     * does the original creative come back.
     */
    public AdCreative getTarget() {
        CreativeSlot slot = (CreativeSlot) this.secondaryRef.get();
        if (slot != null) {
            return slot.creative;
        }
        return (AdCreative) this.primaryRef.get();
    }

    /**
     * True if either reference is still set; getTarget can still return null when the slot
     * survives but holds no creative.
     */
    public boolean hasTarget() {
        return this.primaryRef.get() != null || this.secondaryRef.get() != null;
    }
}
