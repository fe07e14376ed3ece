/*
 * Pairs a creative with an ad format and tracks, under the object's lock, a timestamp that starts
 * at 0 and an availability flag that starts true. markUsed clears the flag and nothing here sets
 * it back, so a slot can be used once.
 */
package adcache;

import app.ad.model.AdCreative;

import com.five_corp.ad.FiveAdFormat;

public final class CreativeSlot {

    public final AdCreative creative;
    public final FiveAdFormat format;
    public long timestamp;
    public boolean available;

    public CreativeSlot(AdCreative creative, FiveAdFormat format) {
        this.creative = creative;
        this.format = format;
        this.available = true;
        this.timestamp = 0;
    }

    public synchronized void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public synchronized boolean isAvailable() {
        return available;
    }

    public synchronized long getTimestamp() {
        return timestamp;
    }

    public synchronized void markUsed() {
        available = false;
    }
}
