/*
 * Holds one ad network's mediation entry, built from a creative JSON object. fromJson reads the
 * class name, priority, load order, impression URL and the three pkv strings. It then fills an
 * extras map whose layout depends on the class name. The same extras map is passed to the
 * adapter's constructor and to each load call in RewardedVideoAdapter. A missing required key
 * makes fromJson throw JSONException, so a creative is either fully built or not built at all.
 */
package jp.lorlevik.fluctsdk.ads;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import common.CommonUtils;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdNetwork config (adapter class name, load order), parsed from JSON.
 */
public class AdNetworkConfig {
    private final String className;
    private final int priority;
    private final int loadOrder;
    private final String impUrl;
    private final String pkvParam;
    private final String pkvKey;
    private final String pkvValue;
    private final Map extras;

    public String getClassName() {
        return className;
    }

    public int getPriority() {
        return priority;
    }

    public String getPkvParam() {
        return pkvParam;
    }

    public String getPkvKey() {
        return pkvKey;
    }

    public String getPkvValue() {
        return pkvValue;
    }

    AdNetworkConfig(String className, int priority, int loadOrder, String impUrl, String pkvParam, String pkvKey, String pkvValue, Map extras) {
        this.className = className;
        this.priority = priority;
        this.loadOrder = loadOrder;
        this.impUrl = impUrl;
        this.pkvParam = pkvParam;
        this.pkvKey = pkvKey;
        this.pkvValue = pkvValue;
        this.extras = extras;
    }

    /**
     * Each getX call throws JSONException when its key is absent; RewardedVideoSettingsParser
     * catches that and skips only this creative.
     */
    static AdNetworkConfig fromJson(JSONObject jsonObject) throws JSONException {
        String className = jsonObject.getString("class_name");
        int priority = jsonObject.getInt("priority");
        int loadOrder = jsonObject.getInt("load_order");
        String impUrl = jsonObject.getString("imp_url");

        // pkv must be an object that holds the string keys p, k and v; it is looked up once for
        // each of them.
        String pkvParam = jsonObject.getJSONObject("pkv").getString("p");
        String pkvKey = jsonObject.getJSONObject("pkv").getString("k");
        String pkvValue = jsonObject.getJSONObject("pkv").getString("v");

        Map extras = new HashMap();
        // AD_COLONY and AD_CORSA read the same keys: app_id, zone_id and the all_zone_ids array.
        if (className.equals(LorlevikRewardedVideoSettings.AdNetwork.AD_COLONY.getClassName())) {
            JSONObject data = jsonObject.getJSONObject("data");

            extras.put("app_id", data.getString("app_id"));
            extras.put("zone_id", data.getString("zone_id"));

            List<String> zones = new LinkedList<String>();
            final JSONArray all_zone_ids = data.getJSONArray("all_zone_ids");
            for(int i = 0; i < all_zone_ids.length(); i++) {
                zones.add(all_zone_ids.getString(i));
            }
            // The zone list is stored as one string joined with a comma separator, so every value
            // in extras is a string.
            extras.put("all_zone_ids_processed", CommonUtils.join(",", zones));

        }
        else if(className.equals(LorlevikRewardedVideoSettings.AdNetwork.AD_CORSA.getClassName())) {

            JSONObject data = jsonObject.getJSONObject("data");
            extras.put("app_id", data.getString("app_id"));
            extras.put("zone_id", data.getString("zone_id"));

            List<String> zones = new LinkedList<String>();
            final JSONArray all_zone_ids = data.getJSONArray("all_zone_ids");
            for(int i = 0; i < all_zone_ids.length(); i++) {
                zones.add(all_zone_ids.getString(i));
            }
            extras.put("all_zone_ids_processed", CommonUtils.join(",", zones));
        }
        // AppLovin's SDK Key is constant
        else {
            // Any other network gets every key of data copied into extras as a string, under the
            // server's own key names.
            final JSONObject data = jsonObject.getJSONObject("data");
            final Iterator<String> keys = data.keys();
            while(keys.hasNext()) {
                final String key = keys.next();
                extras.put(key, jsonObject.getJSONObject("data").getString(key));
            }

            // This runs after the copy, so the fixed sdk_key overrides any sdk_key sent in data.
            if(className.equals(LorlevikRewardedVideoSettings.AdNetwork.APP_LOVIN.getClassName())) {
                extras.put("sdk_key","YOUR_APPLOVIN_SDK_KEY");
            }
        }
        return new AdNetworkConfig(className, priority, loadOrder, impUrl, pkvParam, pkvKey, pkvValue, extras);
    }

    Map getExtras() {
        return extras;
    }
}
