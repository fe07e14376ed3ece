/*
 * Holds the parsed settings result: the two top-level flags from the response and the creatives
 * list, which the parser has already filtered by local settings unless ignoreLocalSettings is
 * true.
 */
package jp.lorlevik.fluctsdk.ads;

import java.util.List;

class AdConfigResult {
    private final boolean ignoreLocalSettings;
    private final boolean opportunityBased;
    private final List creatives;

    AdConfigResult(boolean ignoreLocalSettings, boolean opportunityBased, List creatives) {
        this.ignoreLocalSettings = ignoreLocalSettings;
        this.opportunityBased = opportunityBased;
        this.creatives = creatives;
    }

    boolean isIgnoreLocalSettings() {
        return ignoreLocalSettings;
    }

    List getCreatives() {
        return creatives;
    }
}
