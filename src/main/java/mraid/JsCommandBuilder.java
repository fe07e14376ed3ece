/*
 * Produces short JavaScript statements, each calling mraid._set to store a property or mraid._fire
 * to raise an event. Strings pass through quote, which yields a single-quoted literal or null.
 * Numbers are formatted with Locale.ROOT, so digits and decimal points stay in JavaScript syntax
 * whatever the device locale. Only buildViewability converts values through converter; the size
 * commands print their ints as given.
 */
package mraid;

import java.util.Locale;

import jp.lorlevik.fluctsdk.banner.internal.DimensionConverter;
import viewability.ViewabilityState;

/**
 * Builds the scripts the banner evaluates in its page: calls on the page's MRAID bridge (raw/template.js),
 * sizes in dp.
 */
public class JsCommandBuilder {
    private final DimensionConverter converter;

    public JsCommandBuilder(DimensionConverter converter) {
        this.converter = converter;
    }

    private static String quote(String value) {
        // Backslashes are escaped before quotes, because in the other order the backslash added in
        // front of a quote would itself be doubled. For example, it's becomes 'it\'s'.
        return value == null ? "null" : "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private static String size(String key, int width, int height) {
        return String.format(Locale.ROOT, "mraid._set('%s', {width: %d, height: %d});", key, width, height);
    }

    public String buildMaxSize(int width, int height) {
        return size("maxSize", width, height);
    }

    public String buildScreenSize(int width, int height) {
        return size("screenSize", width, height);
    }

    public String buildDefaultSize(int width, int height) {
        // Stored under the defaultPosition key, carrying only a width and a height.
        return size("defaultPosition", width, height);
    }

    public String buildState(String state) {
        // The state is set before stateChange fires, so a handler that reads the state sees the
        // new value.
        return "mraid._set('state', " + quote(state) + ");mraid._fire('stateChange', " + quote(state) + ");";
    }

    public String buildReadyEvent() {
        return "mraid._fire('ready');";
    }

    public String buildEventResponse(String command) {
        return "mraid._fire('response', " + quote(command) + ");";
    }

    public String buildViewable(boolean viewable) {
        // Concatenating a Java boolean gives the literal true or false, which JavaScript reads as
        // a boolean.
        return "mraid._fire('viewableChange', " + viewable + ");";
    }

    public String buildViewabilityRatio(int percent) {
        return String.format(Locale.ROOT, "mraid._fire('exposureChange', %d);", percent);
    }

    public String buildLoadAd(String adId, String groupId, String unitId, String requestId, boolean isTest) {
        return "mraid._fire('loadAd', {adId: " + quote(adId) + ", groupId: " + quote(groupId) + ", unitId: "
                + quote(unitId) + ", requestId: " + quote(requestId) + ", test: " + isTest + "});";
    }

    public String buildViewability(ViewabilityState state) {
        // Each field of state goes through converter.toDp and is printed with one decimal place.
        return String.format(Locale.ROOT, "mraid._set('viewability', {x: %.1f, y: %.1f, width: %.1f, height: %.1f});",
                converter.toDp(state.x), converter.toDp(state.y), converter.toDp(state.width),
                converter.toDp(state.height));
    }
}
