package ad.cache;

import adcache.AdIntent;

import app.ad.model.AdCreative;
import app.ad.view.AdLoader2;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's process-wide state: the loader set up when the SDK is initialized, and the intents
 * that ad clicks hand over to be opened.
 */
public class AppHolder {
    public static final AppHolder INSTANCE = new AppHolder();

    public AdLoader2 adLoader;
    public final Map intents = new HashMap();

    public static AppHolder get() {
        return INSTANCE;
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    /** The user's sound preference as loaded or last saved; on unless it was turned off. */
    public boolean isSoundEnabled() {
        SoundSettings settings = (SoundSettings) adLoader.userConfigRef.get();
        return settings == null || settings.soundSetting != AdCreative.FlagState.DISABLED;
    }

    /** Keeps the intent under its key and opens it with its context. */
    public void storeIntent(String key, AdIntent intent) {
        synchronized (intents) {
            intents.put(key, intent);
        }
        intent.context.startActivity(intent.intent);
    }
}
