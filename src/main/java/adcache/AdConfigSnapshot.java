/*
 * Mutable holder grouping creatives, debug settings, last-shown times and slots, with no behavior
 * of its own.
 */
package adcache;

import java.util.List;
import java.util.Map;

import settings.DebugSettings;

public class AdConfigSnapshot {
    public List creatives;
    public DebugSettings config;
    public Map lastShown;
    public List slots;
}
