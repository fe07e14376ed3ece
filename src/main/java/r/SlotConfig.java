package r;

import com.five_corp.ad.FiveAdFormat;

import java.util.Set;

/**
 * One ad slot of the media configuration: its id, the formats it serves, whether the ad server is
 * asked before an ad is shown (enabled), and the share of calls that are suppressed (weight).
 */
public class SlotConfig {
    public String id;
    public Set<FiveAdFormat> formats;
    public double weight;
    public boolean enabled;
}
