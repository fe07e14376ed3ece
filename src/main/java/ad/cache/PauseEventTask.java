/*
 * Delivers onFiveAdPause unless the holder is destroyed or has no ad or listener; each field is
 * read once into a local, so the value checked is the value used.
 */
package ad.cache;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdListener;

public class PauseEventTask implements Runnable {
	public final AdHolder holder;

	public PauseEventTask(AdHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if (holder.destroyed) return;
		FiveAdInterface fiveAdInterface = holder.ad;
		if (fiveAdInterface == null) return;
		FiveAdListener fiveAdListener = holder.listener;
		if (fiveAdListener == null) return;
		fiveAdListener.onFiveAdPause(fiveAdInterface);
	}
}
