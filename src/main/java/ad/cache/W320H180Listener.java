/*
 * Passes each loaded CreativeSlot on to FiveAdW320H180.a, together with the ad given at
 * construction.
 */
package ad.cache;

import adcache.CreativeSlot;
import app.ad.view.CreativeCallback;

import com.five_corp.ad.FiveAdW320H180;

public class W320H180Listener implements CreativeCallback {
	public final FiveAdW320H180 ad;

	public W320H180Listener(FiveAdW320H180 ad) {
		this.ad = ad;
	}

	@Override
	public void onConfigLoaded(CreativeSlot data) {
		FiveAdW320H180.a(ad, data);
	}
}
