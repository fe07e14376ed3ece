/*
 * Supplies device, app and network facts from an Android Context: screen size and density,
 * orientation, volume, OS and app versions, locale, connectivity and a user id. getUserId tries
 * the advertising id up to three times, falls back to a random id persisted in shared preferences,
 * and caches the result in an atomic reference. Every other getter reads the Context, Build or
 * system services on each call and keeps nothing.
 */
package ad.cache;

import app.ad.view.AdContent;
import app.ad.view.Orientation;

import adcache.NamedFlag;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class DeviceInfoProvider implements AdContent {
    public static final String TAG = DeviceInfoProvider.class.toString();
    public final Context context;
    /**
     * Holds the first user id computed; compareAndSet in getUserId keeps it fixed once set.
     */
    public final AtomicReference<NamedFlag> cachedUserId = new AtomicReference<>(null);

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Convert Density Independent Pixel to Pixel.
     */
    public int dpToPx(int dp) {
        // For example, 16 dp at density 2.0 becomes 32 px; a fractional result is truncated by the
        // int cast.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                this.context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Get a user ID which identifies the current user of the device.
     *
     * This method is guaranteed to return the same user ID while the owner app is running.
     */
    public NamedFlag getUserId() {
        // Called on the main thread this throws at once; the advertising id lookup below must run
        // off it.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new RuntimeException("UI Thread cannot run this method");
        }

        if (this.cachedUserId.get() == null) {
            final int retryCount = 3;
            NamedFlag indicator = null;
            // Up to three attempts; the listed exceptions are swallowed and the loop retries,
            // while a success leaves early.
            for (int attemptIndex = 1; attemptIndex <= retryCount; attemptIndex++) {
                try {
                    final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
                    final String googleAdId = adInfo.getId();
                    final boolean limitAdTracking = adInfo.isLimitAdTrackingEnabled();
                    indicator = new NamedFlag(googleAdId, limitAdTracking);
                    break;

                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException |
                        IOException | NullPointerException e) {
                }
            }

            if (indicator == null) {
                // If failed try getting fallback UUID. The UUID will be stored in the shared preferences and used after that.
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

                String uuid = null;
                try {
                    // A non-string value stored under the key throws ClassCastException and is
                    // treated as absent, so a new id then overwrites it.
                    uuid = prefs.getString("com.five_corp.ad.uuid", null);
                } catch (ClassCastException e) {
                }

                // Load UUID if already created, otherwise create and store to shared preference
                if (uuid != null) {
                    // A stored fallback id is read back with its prefix and always reports limited
                    // tracking as false.
                    indicator = new NamedFlag(uuid, false);
                } else {
                    uuid = UUID.randomUUID().toString();
                    // The stored id gets a one-letter prefix: "e" when Build.FINGERPRINT starts
                    // with "generic", otherwise "r".
                    final String iid = ((Build.FINGERPRINT.startsWith("generic")) ? "e" : "r") + uuid;

                    final SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("com.five_corp.ad.uuid", iid);
                    // commit writes synchronously, so the new id is persisted before it is cached
                    // and returned.
                    editor.commit();
                    indicator = new NamedFlag(iid, false);
                }
            }
            // Two threads may both compute an id; compareAndSet keeps whichever was set first, and
            // both callers return that same value.
            this.cachedUserId.compareAndSet(null, indicator);
        }
        return this.cachedUserId.get();
    }

    /**
     * Returns true if we're connected to a network, false otherwise.
     */
    public boolean isNetworkConnected(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isConnected();
    }

    /**
     * Get the OS's version.
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Get the app version.
     */
    public String getAppVersion() {
        // "0" is returned when the package info lookup throws anything.
        String versionName = "0";
        try {
            PackageManager packageManager = this.context.getPackageManager();
            versionName = packageManager.getPackageInfo(this.context.getPackageName(), 128).versionName;
        } catch (Throwable e) {
        }
        return versionName;
    }

    /**
     * Get the device's orientation.
     */
    public Orientation getOrientation() {
        int orientation = this.context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return Orientation.PORTRAIT;
        }
        // Any orientation value other than portrait or landscape returns null.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? Orientation.LANDSCAPE : null;
    }

    /**
     * Get the device's screen density.
     */
    public float getScreenDensity() {
        WindowManager wManager = (WindowManager) this.context.getSystemService("window");
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.density;
    }

    /**
     * Get the device's model.
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Get the current network type, represented as "0" for cellular, and "1" for Wifi.
     */
    public String getNetworkType() {
        String networkType = null;
        try {
            ConnectivityManager cManager = (ConnectivityManager) this.context.getSystemService("connectivity");
            NetworkInfo wifiInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // WiFi is checked first, so "1" wins when both networks are connected; neither
            // connected, or any exception, leaves null.
            if (wifiInfo != null && wifiInfo.isAvailable() && wifiInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                return "1";
            }
            boolean mAvailable = false;
            if (mobileInfo != null) {
                if (mobileInfo.isAvailable() && mobileInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                    mAvailable = true;
                }
            }
            if (mAvailable) {
                networkType = "0";
            }
        } catch (Throwable e) {
        }
        return networkType;
    }

    /**
     * Return the device's current locale setting.
     */
    public String getLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * Get the device's manufacturer.
     */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Get the device's screen height in pixels.
     */
    public int getScreenHeight() {
        WindowManager wManager = (WindowManager) this.context.getSystemService("window");
        Point p = new Point();
        // getRealSize reports the full display size, including areas that system decorations
        // occupy.
        wManager.getDefaultDisplay().getRealSize(p);
        return p.y;
    }

    /**
     * Get the device's screen width in pixels.
     */
    public int getScreenWidth() {
        WindowManager wManager = (WindowManager) this.context.getSystemService("window");
        Point p = new Point();
        wManager.getDefaultDisplay().getRealSize(p);
        return p.x;
    }

    /**
     * Return the device's current volume level between 0 and 1.0.
     */
    public double getVolumeLevel() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
        int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For an Activity, its window's volume control stream replaces the music stream; an
        // IllegalArgumentException leaves the music values in place.
        if (this.context instanceof Activity) {
            try {
                int adjVolume = ((Activity) this.context).getWindow().getVolumeControlStream();
                vol = audioManager.getStreamVolume(adjVolume);
                maxVol = audioManager.getStreamMaxVolume(adjVolume);
            } catch (IllegalArgumentException e) {
            }
        }
        // For example, volume 7 of a maximum of 15 gives about 0.47.
        return (double)vol / maxVol;
    }

}
