/*
 * Checks the JSON text that AdConfigSerializer.toJson builds from three inputs. Each timestamp
 * entry goes into the "cc" array, with its key's three numbers split across separate fields and
 * the time under "npt". Each slot's caps go under "ss", and the settings map is nested under
 * "mcfg".
 */
package adcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import creative.FrequencyCap;
import data.FileIoCallback;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import result.CacheResult;
import settings.DebugSettings;

public class AdConfigSerializerTest {
    @Test
    public void writesTimestampsCapsAndSettingsUnderTheirShortKeys() throws Exception {
        // The constructor values come out as "c" = 12, "a" = 34 and "av" = 2, so the argument
        // order maps to c, a, av.
        FileIoCallback key = new FileIoCallback(12, 34, 2);
        Map timestamps = new HashMap();
        timestamps.put(key, 5000L);
        Map caps = new HashMap();
        caps.put("slot1", Collections.singletonList(new FrequencyCap(key, 3)));
        DebugSettings config = new DebugSettings();
        config.settings = Collections.singletonMap("sv", 1);

        // The result's value is the JSON as a String, so it is parsed back before the fields are
        // read.
        CacheResult result = new AdConfigSerializer(timestamps, caps, config).toJson();

        assertTrue(result.ok);
        JSONObject json = new JSONObject((String) result.value);
        JSONObject op = json.getJSONArray("cc").getJSONObject(0);
        assertEquals(34, op.getInt("a"));
        assertEquals(2, op.getInt("av"));
        assertEquals(12, op.getInt("c"));
        assertEquals(1, op.getInt("t"));
        assertEquals(5000L, op.getLong("npt"));
        JSONObject slot = json.getJSONArray("ss").getJSONObject(0);
        assertEquals("slot1", slot.getString("i"));
        // The cap's count 3 appears under "s" inside the slot's own "s" array.
        assertEquals(3, slot.getJSONArray("s").getJSONObject(0).getInt("s"));
        assertEquals(1, json.getJSONObject("mcfg").getInt("sv"));
    }
}
