/*
 * Stand-in for Xiaomi's GetApps install-referrer client (com.miui.referrer), an optional add-on of the AppsFlyer SDK
 * that no registry serves; the SDK loads it at init. This host has no GetApps store, so a connection always finishes
 * with FEATURE_NOT_SUPPORTED, as on a device without it.
 */
package com.miui.referrer.api;

import android.content.Context;

public final class GetAppsReferrerClient {
  public static final int FEATURE_NOT_SUPPORTED = 2;
  public static final Companion Companion = new Companion();

  private GetAppsReferrerClient() {
  }

  public void startConnection(GetAppsReferrerStateListener listener) {
    listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
  }

  public boolean isReady() {
    return false;
  }

  public GetAppsReferrerDetails getInstallReferrer() {
    throw new IllegalStateException("not connected");
  }

  public void endConnection() {
  }

  public static final class Companion {
    public Builder newBuilder(Context context) {
      return new Builder();
    }
  }

  public static final class Builder {
    public GetAppsReferrerClient build() {
      return new GetAppsReferrerClient();
    }
  }
}
