package app.ad.model;

/**
 * What a click on the creative does: open the click URL in the browser or in a WebView, only send
 * the click beacon, or open the app link.
 */
public enum RedirectPolicy {
    REDIRECT_IN_BROWSER,
    REDIRECT_IN_WEBVIEW,
    BEACON,
    REDIRECT_TO_APP
}
