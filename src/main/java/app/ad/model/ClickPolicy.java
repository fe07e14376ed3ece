package app.ad.model;

/**
 * Where a click on the creative is handled.
 */
public enum ClickPolicy {
    REDIRECT_IN_BROWSER
}
