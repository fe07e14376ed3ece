package h;

import app.ad.model.AdCreative;

import data.FileIoCallback;

/**
 * The ad check server's answer for one request: show the fresh creative it sent, show the cached
 * creative with the given key, or show nothing.
 */
public class LoadResult {
    public final app.ads.display.LoadResult kind;
    public final AdCreative creative;
    public final FileIoCallback key;

    public LoadResult(app.ads.display.LoadResult kind, AdCreative creative, FileIoCallback key) {
        this.kind = kind;
        this.creative = creative;
        this.key = key;
    }
}
