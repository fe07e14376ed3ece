/*
 * Serializes ad cache state into one JSON string: next-playable timestamps become the "cc" action
 * array, per-placement frequency caps become "ss", and the debug settings become "mcfg". toJson
 * walks both maps once and wraps the text in a CacheResult, so callers check ok rather than
 * catching JSONException. The maps are read at the moment toJson runs, so later changes to them
 * show up in the next call.
 */
package adcache;

import app.ad.state.ErrorCode;
import app.ad.model.PlaybackAction;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import data.FileIoCallback;
import creative.FrequencyCap;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import result.CacheResult;
import settings.DebugSettings;

public class AdConfigSerializer {

    /**
     * Keys are placement ids and values are lists of FrequencyCap; toJson casts both, so other
     * types throw ClassCastException, which is not caught there.
     */
    public final Map slotsByPlacement;
    public final Map nextPlayableTimestamps;
    public final DebugSettings config;

    public AdConfigSerializer(
            Map nextPlayableTimestamps,
            Map slotsByPlacement,
            DebugSettings config) {
        this.nextPlayableTimestamps = nextPlayableTimestamps;
        this.slotsByPlacement = slotsByPlacement;
        this.config = config;
    }

    public CacheResult toJson() {
        JSONArray ja;
        try {
            JSONArray pendingOps = new JSONArray();
            // Each entry becomes one action object with creative id ("a"), version ("av"),
            // campaign ("c"), a fixed action type ("t") and the timestamp ("npt").
            Iterator iterator = nextPlayableTimestamps.entrySet().iterator();

            Map.Entry entry;
            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                FileIoCallback key = (FileIoCallback) entry.getKey();
                Long nextPlayableTimestamp = (Long) entry.getValue();
                JSONObject action = new JSONObject();
                action.put("a", key.creativeId);
                action.put("av", key.version);
                action.put("c", key.campaignId);
                action.put("t", PlaybackAction.ActionType.SET_NEXT_PLAYABLE_TIMESTAMP_MS.value);
                action.put("npt", nextPlayableTimestamp);
                pendingOps.put(action);
            }

            ja = new JSONArray();
            iterator = slotsByPlacement.entrySet().iterator();

            // Example: placement "p1" with a single cap of count 3 yields
            // {"i":"p1","s":[{"a":…,"av":…,"c":…,"s":3}]}, and an empty list yields "s":[].
            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                String slot1 = (String) entry.getKey();
                List slots = (List) entry.getValue();
                JSONObject slotJson = new JSONObject();
                slotJson.put("i", slot1);
                JSONArray ctrArr = new JSONArray();
                Iterator capIterator = slots.iterator();

                while (capIterator.hasNext()) {
                    FrequencyCap cap = (FrequencyCap) capIterator.next();
                    JSONObject o2 = new JSONObject();
                    o2.put("a", cap.key.creativeId);
                    o2.put("av", cap.key.version);
                    o2.put("c", cap.key.campaignId);
                    o2.put("s", cap.count);
                    ctrArr.put(o2);
                }

                slotJson.put("s", ctrArr);
                ja.put(slotJson);
            }

            JSONObject jo = new JSONObject();
            jo.put("cc", pendingOps);
            jo.put("ss", ja);
            jo.put("mcfg", new JSONObject(this.config.settings));
            // Any JSONException from put or from the JSONObject constructor ends in the catch as a
            // failure with AD_CONFIG_SERIALIZE_EXCEPTION; other exceptions propagate to the
            // caller.
            return CacheResult.success(JSONObjectInstrumentation.toString(jo));
        } catch (JSONException e) {
            return CacheResult.failure(new DetailedError2(ErrorCode.AD_CONFIG_SERIALIZE_EXCEPTION, "failed to serialize AdConfig", e));
        }
    }
}
