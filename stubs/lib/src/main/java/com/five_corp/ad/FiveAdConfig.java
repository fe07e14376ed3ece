// stand-in for the Five SDK (com.five_corp.ad.FiveAdConfig): the app id and the formats the app enables.
package com.five_corp.ad;

import java.util.EnumSet;
import java.util.Set;

public class FiveAdConfig {
    public final String appId;
    public Set<FiveAdFormat> formats = EnumSet.allOf(FiveAdFormat.class);

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
