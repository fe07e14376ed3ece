/*
 * Runs once the advertising-ID lookup finishes and sends the first mediation request for the
 * manager's placement. It reads the screen size in dp and the orientation from the manager's
 * activity. It then builds the request URL with the consent and child-directed flags. The response
 * goes to a MediationRequestListener that carries the same manager, initialize state and retry
 * interval.
 */
package jp.obnotia.vamp;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import jp.obnotia.vamp.util.AdvertisingIdHelper;
import jp.obnotia.vamp.util.HttpRequest;
import jp.obnotia.vamp.util.Logger;

class AdIdLoadedListener implements AdvertisingIdHelper.Listener {
    private long durationMs;
    private VAMPInitAdnetManager manager;
    private VAMP.VAMPInitializeState state;

    AdIdLoadedListener(VAMPInitAdnetManager manager, VAMP.VAMPInitializeState state, long durationMs) {
        this.manager = manager;
        this.state = state;
        this.durationMs = durationMs;
    }

    @Override
    public void onLoaded(@Nullable AdvertisingIdClient.Info info) {
        String orientation;
        int heightDp;
        int widthDp;
        StringBuilder sb = new StringBuilder("Start requestAd. (state:");
        sb.append(this.state.toString());
        sb.append(", duration:");
        sb.append(this.durationMs);
        sb.append("msec)");
        Logger.debug(sb.toString());
        Activity activity = this.manager.activity;
        String orientationName = "";
        if (activity != null) {
            Resources resources = activity.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Pixels divided by density give dp, and adding 0.5 before truncating rounds the
            // result; 1080 px at density 2.75 gives 392.7, plus 0.5 is 393.2, so 393.
            widthDp = (int) ((displayMetrics.widthPixels / displayMetrics.density) + 0.5f);
            heightDp = (int) ((displayMetrics.heightPixels / displayMetrics.density) + 0.5f);
            int configOrientation = resources.getConfiguration().orientation;
            // 2 and 1 match Android's landscape and portrait configuration values; any other value
            // leaves the name empty.
            if (configOrientation == 2) {
                orientationName = "landscape";
            } else if (configOrientation == 1) {
                orientationName = "portrait";
            }
            orientation = orientationName;
        } else {
            // Without an activity the request still goes out, with an empty orientation and a size
            // of zero.
            orientation = "";
            heightDp = 0;
            widthDp = 0;
        }
        String requestUrl;
        try {
            // If the URL cannot be built, the failure is logged and the chain ends, so no request
            // is sent and no init timer is started.
            requestUrl = AdNetwork.createRequestUrl(this.manager.activity, this.manager.placementId, null, null, true, VAMPInitAdnetManager.consentDenied ? VAMPPrivacySettings.ConsentStatus.DENIED : VAMPPrivacySettings.ConsentStatus.UNKNOWN, VAMPPrivacySettings.isCoppaChildDirected(), widthDp, heightDp, orientation);
        } catch (Exception e) {
            Logger.error("Failed to create request.", e);
            return;
        }
        new StringBuilder("requestAd() ").append(requestUrl);
        AdNetwork.execute(new HttpRequest(requestUrl, new MediationRequestListener(this.manager, this.state, this.durationMs)), new String[0]);
    }
}
