package settings;

import com.five_corp.ad.FiveAdFormat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r.SlotConfig;

/**
 * The media configuration the ad server delivers: the app's ad slots, the media ids the web views
 * may ask for, whether errors are reported back, and the measurement switches. settings keeps the
 * configuration as received, so it can be stored again.
 */
public class DebugSettings {
    public List slots;
    public List mediaIds;
    public boolean canSendError;
    public boolean simpleVisibilityCheck;
    public Map settings;
    public Measurement measurement;

    /**
     * Reads the configuration as the server sends it ("mcfg"): slots [{id, formats [format
     * values], weight, enabled}], webViewMediaIds, canSendError, simpleVisibilityCheck and
     * measurement {moat {enabled}}; the whole object is kept in settings.
     */
    public static DebugSettings parse(JSONObject json) throws JSONException {
        DebugSettings config = new DebugSettings();
        config.settings = new HashMap();
        for (Iterator keys = json.keys(); keys.hasNext(); ) {
            String key = (String) keys.next();
            config.settings.put(key, json.get(key));
        }
        config.slots = new ArrayList();
        JSONArray slots = json.optJSONArray("slots");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject slotJson = slots.getJSONObject(i);
            SlotConfig slot = new SlotConfig();
            slot.id = slotJson.getString("id");
            slot.formats = EnumSet.noneOf(FiveAdFormat.class);
            JSONArray formats = slotJson.getJSONArray("formats");
            for (int j = 0; j < formats.length(); j++) {
                slot.formats.add(FiveAdFormat.get(formats.getInt(j)));
            }
            slot.weight = slotJson.optDouble("weight", 0);
            slot.enabled = slotJson.optBoolean("enabled", false);
            config.slots.add(slot);
        }
        JSONArray mediaIds = json.optJSONArray("webViewMediaIds");
        if (mediaIds != null) {
            config.mediaIds = new ArrayList();
            for (int i = 0; i < mediaIds.length(); i++) {
                config.mediaIds.add(mediaIds.get(i));
            }
        }
        config.canSendError = json.optBoolean("canSendError", false);
        config.simpleVisibilityCheck = json.optBoolean("simpleVisibilityCheck", false);
        JSONObject measurement = json.optJSONObject("measurement");
        if (measurement != null) {
            config.measurement = new Measurement();
            JSONObject moat = measurement.optJSONObject("moat");
            if (moat != null) {
                config.measurement.moat = new Moat();
                config.measurement.moat.enabled = moat.optBoolean("enabled", false);
            }
        }
        return config;
    }

    public static class Measurement {
        public Moat moat;
    }

    public static class Moat {
        public boolean enabled;
    }
}
