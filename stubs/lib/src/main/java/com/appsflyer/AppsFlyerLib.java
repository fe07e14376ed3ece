/*
 * Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), an attribution service: the served SDK loads part of
 * its own code from DEX payloads, which this host can't run. The called members only. start answers the conversion
 * listener on the main thread, a second later as the SDK's conversion request would, for an install that no campaign
 * brought: af_status "Organic", is_first_launch true on the app's first start and false later (kept in the app's
 * preferences). The setting "standin.appsflyer.game_id" (e.g. -Dstandin.appsflyer.game_id=9) makes the first start's
 * answer carry that game_id, as an install from a campaign link would. Events, the customer user id and the uninstall
 * token go nowhere (with setDebugLog(true) they are logged).
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public final class AppsFlyerLib {
  private static final AppsFlyerLib instance = new AppsFlyerLib();
  private static final long ANSWER_DELAY_MS = 1000;

  private AppsFlyerConversionListener conversionListener;
  private boolean debugLog;

  private AppsFlyerLib() {
  }

  public static AppsFlyerLib getInstance() {
    return instance;
  }

  public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
    conversionListener = listener;
    return this;
  }

  public void setDebugLog(boolean enabled) {
    debugLog = enabled;
  }

  public void start(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("appsflyer_stand_in", Context.MODE_PRIVATE);
    final boolean firstLaunch = !preferences.getBoolean("launched", false);
    preferences.edit().putBoolean("launched", true).apply();
    final AppsFlyerConversionListener listener = conversionListener;
    if (listener == null) {
      return;
    }
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      String gameId = firstLaunch ? System.getProperty("standin.appsflyer.game_id") : null;
      Map<String, Object> data = new HashMap<>();
      data.put("af_status", gameId == null ? "Organic" : "Non-organic");
      data.put("is_first_launch", firstLaunch);
      if (gameId != null) {
        data.put("game_id", gameId);
      }
      listener.onConversionDataSuccess(data);
    }, ANSWER_DELAY_MS);
  }

  public void setCustomerUserId(String id) {
    log("customer user id " + id);
  }

  public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
    log("event " + eventName + " " + eventValues);
  }

  public void updateServerUninstallToken(Context context, String token) {
    log("uninstall token " + token);
  }

  private void log(String message) {
    if (debugLog) {
      Log.d("AppsFlyer", message);
    }
  }
}
