/*
 * Builds log events for rewarded-video ads, which always go to one fixed endpoint with the
 * rewarded-video ad-format code. On top of the shared LogField keys, it adds its own short keys.
 * The constructor sets these to JSON null, and setters fill them from settings, an ad network
 * adapter, a network config or a raw JSON object. Each setter writes into the map inherited from
 * LogEventBuilder and returns this for chaining.
 */
package jp.lorlevik.fluctsdk.log;

import androidx.annotation.VisibleForTesting;

import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;
import jp.lorlevik.fluctsdk.ads.AdNetworkConfig;
import jp.lorlevik.fluctsdk.ads.RewardedVideoAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideoLogBuilder extends LogEventBuilder<RewardedVideoLogBuilder> {
    protected RewardedVideoLogBuilder getBuilder() {
        return this;
    }

    /**
     * Event names written to the event-name field. CREATIVE_PARSE_ERROR is matched by
     * LogEvent.describe, and "crash" makes LogEvent.isCrash true, so LogReporter stores that event
     * at once.
     */
    public enum RewardedVideoEvent {
        REQUEST_LORLEVIK("request_lorlevik"),
        FAILED_REQUEST("failed_request"),
        NO_CONTENT("no_content"),
        CREATIVE_PARSE_ERROR("creative_parse_error"),
        FAILED_MAKE_AD_CONFIG("failed_make_ad_config"),
        FAILED_MAKE_ADAPTERS("failed_make_adapters"),
        REQUEST_ADNW("request_adnw"),
        NOFILL("nofill"),
        READY("ready"),
        FAILED_READY("failed_ready"),
        START("start"),
        FAILED_PLAY("failed_play"),
        COMPLETE("complete"),
        CLICK("click"),
        CLOSE("close"),
        CRASH("crash");
        
        private final String value;

        RewardedVideoEvent(String value) {
            this.value = value;
        }

        @VisibleForTesting
        String getValue() {
            return this.value;
        }
    }

    /**
     * Extra keys that share the base class's map, so each must stay distinct from the LogField
     * keys.
     */
    public enum RewardedVideoKey {
        IS_TEST_MODE("tm"),
        IS_DEBUG_MODE("dm"),
        CUSTOM_EVENT_NAME("cen"),
        ADNW_NAME("adn"),
        ADNW_SDK_VERSION("adv"),
        EXIST_INACTIVE_ADNW("hda");
        
        private final String key;

        RewardedVideoKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }
    }

    public RewardedVideoLogBuilder(RewardedVideoEvent event) {
        super("https://logs.example/rv/a", event.value);
        // The base constructor has already filled every LogField key; this loop adds the
        // rewarded-video keys, also as JSON null.
        for (RewardedVideoKey param : RewardedVideoKey.values()) {
            putRewardedParam(param, JSONObject.NULL);
        }
    }

    @Override
    protected RewardedVideoLogBuilder self() {
        return getBuilder();
    }

    @Override
    protected LogEvent.AdType getAdType() {
        return LogEvent.AdType.REWARDED_VIDEO;
    }

    private void putRewardedParam(RewardedVideoKey field, Object value) {
        putValue(field.key, value);
    }

    public RewardedVideoLogBuilder withSettings(LorlevikRewardedVideoSettings settings) {
        putRewardedParam(RewardedVideoKey.IS_TEST_MODE, settings.isTestMode());
        putRewardedParam(RewardedVideoKey.IS_DEBUG_MODE, settings.isDebugMode());
        putRewardedParam(RewardedVideoKey.EXIST_INACTIVE_ADNW, settings.hasInactiveAdnw());
        return this;
    }

    public RewardedVideoLogBuilder withAdnwInfo(RewardedVideoAdapter adapter) {
        putRewardedParam(RewardedVideoKey.ADNW_NAME, adapter.getCreativeId());
        putRewardedParam(RewardedVideoKey.ADNW_SDK_VERSION, adapter.getPlacementId());
        return this;
    }

    public RewardedVideoLogBuilder withRequest(AdNetworkConfig adNetworkConfig) {
        // The three pkv parts go through the base withPkv, and the class name lands under the
        // custom event name key that describe reads.
        withPkv(adNetworkConfig.getPkvParam(), adNetworkConfig.getPkvKey(), adNetworkConfig.getPkvValue());
        putRewardedParam(RewardedVideoKey.CUSTOM_EVENT_NAME, adNetworkConfig.getClassName());
        return this;
    }

    public RewardedVideoLogBuilder withJson(JSONObject jsonObject) {
        // Reads p, k and v from a nested "pkv" object and class_name from the top level; any
        // missing value comes back null and is stored as JSON null.
        withPkv(getNestedString(jsonObject, "pkv", "p"), getNestedString(jsonObject, "pkv", "k"), getNestedString(jsonObject, "pkv", "v"));
        putRewardedParam(RewardedVideoKey.CUSTOM_EVENT_NAME, getNestedString(jsonObject, "class_name"));
        return this;
    }

    // Walks the nested objects named by path and returns the string at its last element, or null if any step is missing.
    static String getNestedString(JSONObject jsonObject, String... path) {
        // Example: the path ("pkv", "p") on {"pkv": {"p": "x"}} steps into the pkv object and
        // returns "x"; if pkv is absent or not an object, the first step throws and null is
        // returned.
        int size = path.length;
        for (int i = 0; i < size; i++) {
            if (i != size - 1) {
                try {
                    jsonObject = jsonObject.getJSONObject(path[i]);
                } catch (JSONException e) {
                    return null;
                }
            } else {
                try {
                    return jsonObject.getString(path[i]);
                } catch (JSONException e2) {
                    return null;
                }
            }
        }
        // Reached only with an empty path, since otherwise the loop returns on its last element.
        return null;
    }
}
