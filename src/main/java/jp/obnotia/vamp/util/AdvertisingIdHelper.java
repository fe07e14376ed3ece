package jp.obnotia.vamp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id off the main thread and hands it (or null when it cannot be read) to
 * the listener on the main thread.
 */
public final class AdvertisingIdHelper {
    public interface Listener {
        void onLoaded(@Nullable AdvertisingIdClient.Info info);
    }

    private AdvertisingIdHelper() {
    }

    public static void load(Context context, final Listener listener) {
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            AdvertisingIdClient.Info info;
            try {
                info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            } catch (Exception e) {
                Logger.warn("Advertising id is not available.");
                info = null;
            }
            final AdvertisingIdClient.Info result = info;
            main.post(() -> listener.onLoaded(result));
        }, "vamp-adid").start();
    }
}
