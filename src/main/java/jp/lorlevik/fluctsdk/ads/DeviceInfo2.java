/*
 * Static helpers that read device and app facts: free storage on the data partition, the app
 * version name, the mobile country and network codes, the active network type and a user agent.
 * getAppVersion, getMcc, getMnc and getNetworkType return an empty string when the value is
 * unavailable. The user agent is cached in a volatile static field. initUserAgent must run before
 * getUserAgent can return the WebView value; until then getUserAgent returns the SDK name.
 */
package jp.lorlevik.fluctsdk.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

public abstract class DeviceInfo2 {

    // Cached user agent, set by initUserAgent
    private static volatile String userAgent;

    /**
     * Free bytes are divided by 2^30 and rounded to two decimals: 3.456 GB gives round(345.6) =
     * 346, and 346 / 100 = 3.46.
     */
    public static float getAvailableStorageGb() {
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        // Casting to float before the multiply keeps the block-size times block-count product from
        // overflowing int on large partitions.
        float bytesAvailable = (float) statFs.getBlockSize() * statFs.getAvailableBlocks();
        float freeStorageInGb = bytesAvailable / 1073741824.0f; // 1024*1024*1024

        float AM = Math.round(freeStorageInGb * 100);
        float roundedFreeStorageInGb = AM / 100;

        return roundedFreeStorageInGb;
    }

    public static String getAppVersion(Context context) {
        final PackageManager pm = context.getPackageManager();
        String version = "";
        try {
            final String versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName != null) {
                version = versionName;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return version;
    }

    public static String getStorageLabel() {
        // For example, 3.46 becomes "3.46gb"; a whole value prints as "12.0gb" through float
        // concatenation.
        return getAvailableStorageGb() + "gb";
    }

    public static String getMcc(Context context) {
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator string is the MCC followed by the MNC, so "310260" gives MCC "310"; fewer
        // than three characters means no MCC is known.
        final String s = manager.getNetworkOperator();
        if (s.length() < 3) {
            return "";
        }
        return s.substring(0, 3);
    }

    // Falls back to the SDK name until initUserAgent has set a value
    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        return "LorlevikSDK.7.2.1";
    }

    public static String getMnc(Context context) {
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String s = manager.getNetworkOperator();
        // The MNC is everything after the first three characters, so "310260" gives "260"; a
        // string of exactly three characters holds no MNC.
        if (s.length() <= 3) {
            return "";
        }
        return s.substring(3);
    }

    public static String getNetworkType(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Only a connected active network counts; its type name is returned as given.
            if( activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    // The type associated with the network interface.
                    final String type = activeNetworkInfo.getTypeName();
                    if(type != null) {
                        return type;
                    }
            }
        }
        return "";
    }

    // Double-checked so that WebSettings is queried only once
    public static void initUserAgent(final Context context) {
        // Once the value is set this fast path skips the lock; volatile makes the value written
        // under the lock visible to other threads.
        if (userAgent != null) {
            return;
        }

        synchronized (DeviceInfo2.class) {
            if (userAgent != null) {
                return;
            }

            try {
                userAgent =  WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = "LorlevikSDK.7.2.1";
            }
        }
    }
}
