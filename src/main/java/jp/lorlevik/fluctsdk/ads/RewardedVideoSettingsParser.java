/*
 * Turns the rewarded-video settings response into an AdConfigResult. parse reads the two top-level
 * flags and the creatives array. parseCreatives builds an AdNetworkConfig for each entry, skipping
 * and reporting any entry that fails. It then keeps only networks enabled in the local settings,
 * unless ignore_local_settings is true. Errors in the top-level body propagate as JSONException,
 * but errors in a single creative never do. Call setErrorListener before parse to receive those
 * reports.
 */
package jp.lorlevik.fluctsdk.ads;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for rewarded video settings JSON
 */
class RewardedVideoSettingsParser {

    private final LorlevikRewardedVideoSettings settings;
    /**
     * Optional; while it is null, failures in individual creatives are dropped silently.
     */
    private ParseErrorListener errorListener;

    RewardedVideoSettingsParser(LorlevikRewardedVideoSettings settings) {
        this.settings = settings;
    }

    /**
     * Parse the settings JSON with its creatives
     */
    AdConfigResult parse(String responseContent) throws JSONException {
        // Malformed JSON or a missing top-level key throws out of parse, unlike errors in a single
        // creative.
        JSONObject body = new JSONObject(responseContent);
        boolean ignoreLocalSettings = body.getBoolean("ignore_local_settings");
        boolean opportunityBased = body.getBoolean("opportunity_based");
        JSONArray creatives = body.getJSONArray("creatives");
        return parseCreatives(ignoreLocalSettings, opportunityBased, creatives);
    }

    /**
     * Handle each parsing incident
     */
    void setErrorListener(ParseErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    private AdConfigResult parseCreatives(boolean ignoreLocalSettings, boolean opportunityBased, JSONArray creatives) {
        List<AdNetworkConfig> allCreatives = new ArrayList<>();
        int length = creatives.length();
        for (int i = 0; i<length; i++) {
            // Declared outside the try so the catch can report it; it stays null when the element
            // itself is not an object.
            JSONObject creative = null;
            try {
                creative = creatives.getJSONObject(i);
                String className = creative.getString("class_name");
                // Checked before fromJson, so an unknown network never reaches the reflective
                // adapter construction.
                if (!isKnownClassName(className)) {
                    throw new JSONException("invalid class_name");
                }
                allCreatives.add(AdNetworkConfig.fromJson(creative));
            } catch (JSONException e) {
                if (errorListener != null) {
                    errorListener.onParseError(creative, e);
                }
            }
        }

        // When the flag is true, every parsed creative is kept; when it is false, only networks
        // whose class names the local settings enable are kept. Both paths keep the JSON order.
        List<AdNetworkConfig> filteredCreatives = ignoreLocalSettings
            ? allCreatives : selectCreativesEnabledInLocalSettings(allCreatives);
        return new AdConfigResult(ignoreLocalSettings, opportunityBased, filteredCreatives);
    }

    private List<AdNetworkConfig> selectCreativesEnabledInLocalSettings(List<AdNetworkConfig> creatives) {
        List<AdNetworkConfig> result = new ArrayList<>();
        for (AdNetworkConfig creative: creatives) {
            if (settings.isAdNetworkEnabled(creative.getClassName())) {
                result.add(creative);
            }
        }
        return result;
    }

    /**
     * A class name is known only if it matches one of the AdNetwork enum values exactly.
     */
    private boolean isKnownClassName(String className) {
        LorlevikRewardedVideoSettings.AdNetwork[] values = LorlevikRewardedVideoSettings.AdNetwork.values();
        for (LorlevikRewardedVideoSettings.AdNetwork v : values) {
            if (className.equals(v.getClassName())) {
                return true;
            }
        }
        return false;
    }

    interface ParseErrorListener {
        void onParseError(JSONObject json, Exception e);
    }
}
