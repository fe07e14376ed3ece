package com.nordelin.ads;

import app.network.LocalServerInterceptor;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * An AdManager's request settings: publisher id, advertising id and the ad server of its Env.
 * The debug setting "gamewith.server" (a base URL such as http://127.0.0.1:18080) sends the
 * requests to that server instead, with path and query kept.
 */
class Config {
    private static final String PRODUCTION_URL = "https://ads.nordelin.example/v1/vast";
    private static final String DEVELOPMENT_URL = "https://dev.ads.nordelin.example/v1/vast";
    private static final String TEST_URL = "https://test.ads.nordelin.example/v1/vast";

    private final Context context;
    private final Env env;
    private String pubId;
    private AdvertisingIdInfo advertisingIdInfo;

    Config(Context context, Env env) {
        this.context = context;
        this.env = env;
    }

    void setPubId(String pubId) {
        this.pubId = pubId;
    }

    AdvertisingIdInfo getAdvertisingIdInfo() {
        return advertisingIdInfo;
    }

    void setAdvertisingIdInfo(AdvertisingIdInfo advertisingIdInfo) {
        this.advertisingIdInfo = advertisingIdInfo;
    }

    URL buildAdRequestURL() throws MalformedURLException {
        String base = env == Env.DEVELOPMENT ? DEVELOPMENT_URL : env == Env.TEST ? TEST_URL : PRODUCTION_URL;
        Uri.Builder builder = Uri.parse(base).buildUpon()
                .appendQueryParameter("pub_id", pubId)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("os_version", Build.VERSION.RELEASE)
                .appendQueryParameter("app", context.getPackageName());
        appendAdvertisingId(builder);
        return LocalServerInterceptor.local(new URL(builder.build().toString()));
    }

    /** A wrapper's ad tag URL, with the advertising id added as for the first request. */
    URL buildVastAdTagUrl(URL networkUrl) throws MalformedURLException {
        Uri.Builder builder = Uri.parse(networkUrl.toString()).buildUpon();
        appendAdvertisingId(builder);
        return LocalServerInterceptor.local(new URL(builder.build().toString()));
    }

    private void appendAdvertisingId(Uri.Builder builder) {
        if (advertisingIdInfo != null && advertisingIdInfo.getAdvertisingId() != null) {
            builder.appendQueryParameter("ifa", advertisingIdInfo.getAdvertisingId())
                    .appendQueryParameter("lat", advertisingIdInfo.isLAT() ? "1" : "0");
        }
    }
}
