package app.ad.view;

/**
 * Builds the SDK's server requests (ad requests, click and beacon URLs). Callers cast to the JSON
 * implementation for the builders they need.
 */
public interface Transport {
}
