/*
 * Polls registered ad views every 200 ms and runs their updateVisibility on the main thread.
 * register adds a view once, compared by identity, to a registry of weak references, and starts
 * the Timer if none is running. Each tick calls dispatchUpdates, which reads the still-live views
 * under the lock, cancels and nulls the Timer once none remain, and posts one Runnable that
 * updates them all. Both the registry and the timer are guarded by the lock, so a later register
 * always finds either the running timer or null and starts a fresh one.
 */
package ad.cache;

import android.os.Handler;
import android.os.Looper;

import app.ad.view.BaseAdView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import util.WeakRefRegistry;

public class AdUpdateScheduler {
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long intervalMs = 200L;
    public final WeakRefRegistry registry = new WeakRefRegistry();
    public Timer timer = null;

    public final void dispatchUpdates() {
        List<BaseAdView> refs;
        synchronized (lock) {
            refs = registry.getLiveItems();
            if (timer != null && refs.isEmpty()) {
                timer.cancel();
                timer = null;
            }
        }
        if (!refs.isEmpty()) {
            // The tick runs on the Timer's own thread, so the views are only touched inside this
            // Runnable on the main looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                	for (BaseAdView ref : refs) {
                		ref.updateVisibility();
                	}
                }
            });
        }
    }

    public void register(BaseAdView arg) {
        synchronized (lock) {
            boolean found = false;
            for (BaseAdView ref : (List<BaseAdView>) registry.getLiveItems()) {
                if (ref == arg) {
                    found = true;
                    break;
                }
            }
            if (!found) {
            	registry.references.add(new WeakReference<>(arg));
                if (timer == null) {
                    timer = new Timer();
                    final TimerTask scheduledTask = new TimerTask() {
                        @Override
                        public void run() {
                        	dispatchUpdates();
                        }
                    };
                    timer.schedule(scheduledTask, intervalMs, intervalMs);
                }
            }
        }
    }
}
