/*
 * Stand-in for AppsFlyer's optional licence-verification add-on (com.appsflyer:lvl), which no registry serves.
 * The AppsFlyer SDK (af-android-sdk) calls it at init; on the JVM the SDK cannot load without it. A stand-in for a
 * licence check: it always refuses (reports a failure), so the SDK goes on as it does when the check fails.
 * (Added by the lead for every part: commit it as is.)
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
  private AppsFlyerLVL() {
  }

  /** Called back with the check's outcome. */
  public interface resultListener {
    void onLvlResult(String signedData, String signature);

    void onLvlFailure(Exception e);
  }

  /** Asks for a licence check; the stand-in always answers with a failure. */
  public static void checkLicense(long nonce, Context context, resultListener listener) {
    listener.onLvlFailure(new Exception("licence verification is not available"));
  }
}
