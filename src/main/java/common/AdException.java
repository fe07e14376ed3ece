package common;

/**
 * A resource of a creative (image, movie, ...), cached under a key made from its url. Shared
 * resources are kept apart from the creative-local ones.
 */
public class AdException {
    public final String key;
    public final String url;
    public final boolean shared;

    public AdException(String key, String url, boolean shared) {
        this.key = key;
        this.url = url;
        this.shared = shared;
    }

    /** A creative-local (not shared) resource. */
    public static AdException create(String key, String url) {
        return new AdException(key, url, false);
    }
}
