/*
 * Reads the Google advertising ID and the limit-ad-tracking flag through Play services. It returns
 * null when the services report anything but SUCCESS, when the lookup throws, or when no info
 * comes back. getAdvertisingInfo checks getPlayServicesStatus before it queries
 * AdvertisingIdClient.
 */
package jp.lorlevik.fluctsdk.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Wrapper class for Google Play services
 */
public class AdvertisingIdProvider {

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks on I/O, so call this off the main thread.
     */
    public AdvertisingIdInfo getAdvertisingInfo(Context context) {
        // Any status other than success means no advertising info
        if (getPlayServicesStatus(context) != ConnectionResult.SUCCESS) {
            return null;
        }

        AdvertisingIdClient.Info advertIdInfo = null;
        try {
            advertIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            return null;
        } catch (GooglePlayServicesNotAvailableException e) {
            return null;
        } catch (GooglePlayServicesRepairableException e) {
            return null;
        }

        if (advertIdInfo == null) {
            return null;
        } else {
            return new AdvertisingIdInfo(advertIdInfo.getId(), advertIdInfo.isLimitAdTrackingEnabled());
        }
    }

    /**
     * Returns a ConnectionResult code; only SUCCESS lets getAdvertisingInfo go on.
     */
    public int getPlayServicesStatus(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
