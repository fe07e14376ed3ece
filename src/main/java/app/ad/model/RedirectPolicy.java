package app.ad.model;

/**
 * Where the creative's click URL is opened.
 */
public enum RedirectPolicy {
    REDIRECT_IN_BROWSER
}
