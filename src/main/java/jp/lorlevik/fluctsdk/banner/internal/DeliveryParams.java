/*
 * Collects the device and request fields of one banner request into a JSON object keyed by short
 * names, and serializes it on toString. Each instance gets a fresh random request id, stored both
 * in the field and under request_id.
 */
package jp.lorlevik.fluctsdk.banner.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The delivery parameters of one banner request; the page hands them (toString(), a JSON object) to the ad script.
 */
public class DeliveryParams {
    public final String adId;
    public final String requestId = UUID.randomUUID().toString();
    private final JSONObject json = new JSONObject();

    public DeliveryParams(String type, String adId, boolean limitAdTracking, String bundle, String sdkVersion,
                          String osVersion, String appVersion, String deviceModel, String networkType,
                          String videoMimeTypes, String mraidVersions, String freeStorage, String width,
                          String height, String x, String y, String mnc, String mcc) {
        this.adId = adId;
        try {
            // Every value is passed as given: each is a string except lmt, which is a boolean. A
            // null string leaves its key out, since JSONObject.put removes the name for a null
            // value.
            json.put("type", type).put("ifa", adId).put("lmt", limitAdTracking).put("bundle", bundle)
                    .put("sv", sdkVersion).put("osv", osVersion).put("apv", appVersion).put("dm", deviceModel)
                    .put("ns", networkType).put("mimes", videoMimeTypes).put("mraid", mraidVersions)
                    .put("storage", freeStorage).put("w", width).put("h", height).put("x", x).put("y", y)
                    .put("mnc", mnc).put("mcc", mcc).put("request_id", requestId);
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
