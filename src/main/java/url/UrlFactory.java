package url;

import android.net.Uri;

/**
 * Starts the URLs of the ad server's endpoints; callers add the path and the query.
 */
public class UrlFactory {
    public static final String SCHEME = "https";
    public static final String HOST = "ad.adserver.example";

    public Uri.Builder newBuilder() {
        return new Uri.Builder().scheme(SCHEME).authority(HOST);
    }
}
