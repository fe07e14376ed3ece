package ad.cache;

import beacon.AdRequest2;

/**
 * Builds the click URL of a click beacon; the request controller that sends the beacons is one.
 */
public interface ClickUrlBuilder {
    String buildUrl(AdRequest2 clickEvent);
}
