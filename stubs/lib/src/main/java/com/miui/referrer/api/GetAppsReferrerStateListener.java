/* Stand-in (see GetAppsReferrerClient): the connection callbacks of the GetApps referrer client. */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
  void onGetAppsReferrerSetupFinished(int responseCode);

  void onGetAppsServiceDisconnected();
}
