package ad.cache;

import android.webkit.WebView;

/**
 * Builds and measures the SDK's ad layouts.
 */
public class LayoutFactory {

    /** The WebView's content scale: content pixels times this give view pixels. */
    public static float getScale(WebView webView) {
        return webView.getScale();
    }
}
