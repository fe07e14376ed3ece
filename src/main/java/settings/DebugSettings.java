package settings;

import java.util.List;
import java.util.Map;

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

    public static class Measurement {
        public Moat moat;
    }

    public static class Moat {
        public boolean enabled;
    }
}
