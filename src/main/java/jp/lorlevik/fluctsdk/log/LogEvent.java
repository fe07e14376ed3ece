/*
 * Holds one log event: an endpoint, an event name, a map from short field keys to values, and
 * optional device information. A LogEventBuilder fills the map. addDeviceInfo merges the device
 * values into it on demand, and toJson serializes it for storage. describe and toString give
 * readable summaries for logs. A missing value is stored as JSONObject.NULL, so each key that is
 * written appears in the JSON as null rather than being dropped.
 */
package jp.lorlevik.fluctsdk.log;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import common.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEvent {
    private final LogDeviceInfo deviceInfo;
    private final String endpoint;
    private final String eventName;
    private final Map<String, Object> params;

    /**
     * Short codes that each builder's getAdType writes into the ad-format field.
     */
    enum AdType {
        REWARDED_VIDEO("rv"),
        NATIVE_CUSTOM_RENDERING("ncr");
        
        private final String code;

        AdType(String code) {
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }
    }

    LogEvent(String endpoint, String eventName, Map<String, Object> params, LogDeviceInfo deviceInfo) {
        this.endpoint = endpoint;
        this.eventName = eventName;
        // Copies the builder's map, so later calls on the same builder leave an event already
        // built unchanged, and keys added here do not reach the builder.
        this.params = new HashMap<>(params);
        this.deviceInfo = deviceInfo;
    }

    private void putValue(LogField key, Object value) {
        // JSONObject.NULL stands in for a missing value because toJson uses putOpt, which skips a
        // plain null; with this sentinel the key is written as JSON null.
        if (value == null) {
            this.params.put(key.key, JSONObject.NULL);
        } else {
            this.params.put(key.key, value);
        }
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public boolean isCrash() {
        return this.eventName.equals("crash");
    }

    /**
     * Copies device values only if a LogDeviceInfo was given to the builder, and calling it again
     * overwrites the same keys. It must run before toJson for these values to appear in the stored
     * JSON.
     */
    public void addDeviceInfo() {
        LogDeviceInfo deviceInfo2 = this.deviceInfo;
        if (deviceInfo2 != null) {
            putValue(LogField.EVENT_TIME, deviceInfo2.getEventTime());
            putValue(LogField.ENV, this.deviceInfo.getEnvironment());
            putValue(LogField.ENV_VERSION, this.deviceInfo.getEnvVersion());
            putValue(LogField.BRIDGE_PLUGIN_VERSION, this.deviceInfo.getBridgePluginVersion());
            putValue(LogField.SDK_VERSION, this.deviceInfo.getSdkVersion());
            putValue(LogField.OS_VERSION, this.deviceInfo.getOsVersion());
            putValue(LogField.DEVICE_NAME, this.deviceInfo.getDeviceName());
            putValue(LogField.HARDWARE_VERSION, this.deviceInfo.getHardwareVersion());
            putValue(LogField.LOCALE, this.deviceInfo.getLocale());
            putValue(LogField.DEVICE_DISK_SPACE, this.deviceInfo.getDiskSpace());
            putValue(LogField.TIMEZONE, this.deviceInfo.getTimezone());
            putValue(LogField.NETWORK, this.deviceInfo.getNetworkType());
            putValue(LogField.MOBILE_NETWORK_CODE, this.deviceInfo.getMobileNetworkCode());
            putValue(LogField.MOBILE_COUNTRY_CODE, this.deviceInfo.getMobileCountryCode());
            putValue(LogField.APP_VERSION, this.deviceInfo.getAppVersion());
            putValue(LogField.BUNDLE_IDENTIFIER, this.deviceInfo.getBundleIdentifier());
            putValue(LogField.MEDIATION_PLATFORM, this.deviceInfo.getMediationPlatform());
            putValue(LogField.MEDIATION_PLATFORM_SDK_VERSION, this.deviceInfo.getMediationPlatformSdkVersion());
        }
    }

    /**
     * A JSONException from putOpt (org.json throws it for non-finite numbers) drops only that
     * entry, and the rest are still serialized. Key order follows the HashMap and is not fixed.
     */
    String toJson() {
        JSONObject jObj = new JSONObject();
        for (Map.Entry<String, Object> entry : this.params.entrySet()) {
            try {
                jObj.putOpt(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
        return JSONObjectInstrumentation.toString(jObj);
    }

    /**
     * Picks one summary in priority order: a creative parse error with a string custom event name,
     * then an Integer error code (with extra info appended when it is a String), then a string ad
     * network name, then the bare event name. Values held as JSONObject.NULL fail every instanceof
     * check and fall through.
     */
    public String describe() {
        Object customEventName = this.params.get(RewardedVideoLogBuilder.RewardedVideoKey.CUSTOM_EVENT_NAME.getKey());
        Object errorCode = this.params.get(LogField.ERROR_CODE.key);
        Object extraInfo = this.params.get(LogField.EXTRA_INFO.key);
        Object adnwName = this.params.get(RewardedVideoLogBuilder.RewardedVideoKey.ADNW_NAME.getKey());
        if (CommonUtils.equalsNullSafe(RewardedVideoLogBuilder.RewardedVideoEvent.CREATIVE_PARSE_ERROR.getValue(), this.eventName) && (customEventName instanceof String)) {
            // Example: a name of "LorlevikRewardedVideoX" gives "Error (adnetwork: X)
            // creative_parse_error".
            return "Error (adnetwork: " + ((String) customEventName).replace("LorlevikRewardedVideo", "") + ") " + this.eventName;
        } else if (errorCode instanceof Integer) {
            if (extraInfo instanceof String) {
                // Example: event "failed_play" with code 3 and extra info "timeout" gives "Error
                // failed_play (code: 3) timeout".
                return "Error " + this.eventName + " (code: " + errorCode + ") " + extraInfo;
            }
            return "Error " + this.eventName + " (code: " + errorCode + ")";
        } else if (adnwName instanceof String) {
            return "Info (adnetwork: " + adnwName + ") " + this.eventName;
        } else {
            // Also reached for events that hold only the NULL defaults, e.g. "Info ready".
            return "Info " + this.eventName;
        }
    }

    @Override
    public String toString() {
        return "LogEvent[" + this.eventName + "]";
    }
}
