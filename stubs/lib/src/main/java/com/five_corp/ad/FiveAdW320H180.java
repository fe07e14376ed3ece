// stand-in for the Five SDK (com.five_corp.ad.FiveAdW320H180): the 320x180 ad view of the SDK's public root; it
// keeps the last creative slot loaded for it.
package com.five_corp.ad;

import adcache.CreativeSlot;

public class FiveAdW320H180 implements FiveAdInterface {
    public CreativeSlot slot;

    public static void a(FiveAdW320H180 ad, CreativeSlot slot) {
        ad.slot = slot;
    }
}
