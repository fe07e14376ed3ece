package jp.obnotia.vamp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The mediation server's answer: {"mediation": true, "adnetworks": [{"name": "...", "weight": 10}, ...]}.
 * No "mediation": true means the body is not a mediation response; an empty list means no ad.
 */
final class MediationResponse {
    private final boolean mediation;
    private final ArrayList<AdNetwork> adNetworks = new ArrayList<>();

    MediationResponse(JSONObject json) {
        this.mediation = json != null && json.optBoolean("mediation", false);
        JSONArray list = json != null ? json.optJSONArray("adnetworks") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && !item.optString("name").isEmpty()) {
                adNetworks.add(new AdNetwork(item.optString("name"), item.optInt("weight", 0)));
            }
        }
    }

    boolean isNotMediation() {
        return !mediation;
    }

    boolean isNoAd() {
        return adNetworks.isEmpty();
    }

    ArrayList<AdNetwork> getAdNetworks() {
        return new ArrayList<>(adNetworks);
    }
}
