package adcache;

import settings.DebugSettings;

/**
 * Bundles all inputs for one ad request selection attempt.
 */
public class AdRequestContext {
    /**
     * Holds references only; nothing is copied.
     */
    public final AdRequest2 request;
    public final DebugSettings config;
    public final AdSlotPlanner slots;

    public AdRequestContext(AdRequest2 request, DebugSettings config, AdSlotPlanner slots) {
        this.request = request;
        this.config = config;
        this.slots = slots;
    }
}
