// stand-in for the Five SDK (com.five_corp.ad.FiveAdBounce): the bounce ad view of the SDK's public root; it keeps
// the last creative slot loaded for it.
package com.five_corp.ad;

import adcache.CreativeSlot;

public class FiveAdBounce implements FiveAdInterface {
    public CreativeSlot slot;

    public static void a(FiveAdBounce bounce, CreativeSlot slot) {
        bounce.slot = slot;
    }
}
