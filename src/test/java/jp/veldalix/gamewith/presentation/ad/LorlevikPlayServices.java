/*
 * Robolectric shadows, enabled through a test's @Config shadows list as LorlevikRewardedVideoTest
 * does, that make Google Play services report itself usable and hand out a fixed advertising id,
 * so ad SDK code that checks both can go ahead under tests.
 */
package jp.veldalix.gamewith.presentation.ad;

import android.content.Context;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Google Play services, which Robolectric lacks: present, with advertising id "ad-id-1" (tracking allowed). */
public class LorlevikPlayServices {
  @Implements(GoogleApiAvailability.class)
  public static class Availability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
      // 0 is ConnectionResult.SUCCESS, whatever context is passed.
      return 0;
    }
  }

  @Implements(AdvertisingIdClient.class)
  public static class AdId {
    @Implementation
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
      return new AdvertisingIdClient.Info("ad-id-1", false);
    }
  }
}
