/*
 * Relays each loaded creative slot to the wrapped bounce ad by passing both to the static a method
 * of its class.
 */
package ad.cache;

import adcache.CreativeSlot;
import app.ad.view.CreativeCallback;

import com.five_corp.ad.FiveAdBounce;

public class BounceAdapter implements CreativeCallback {
    public final FiveAdBounce bounce;

    public BounceAdapter(FiveAdBounce fiveAdBounce) {
        this.bounce = fiveAdBounce;
    }

    @Override
    public void onConfigLoaded(CreativeSlot ad) {
        FiveAdBounce.a(this.bounce, ad);
    }
}
