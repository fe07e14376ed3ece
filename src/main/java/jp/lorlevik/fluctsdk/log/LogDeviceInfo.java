/*
 * Gathers the device, app, SDK and mediation values that a log event carries. It reads Android
 * Build fields, the default locale and time zone, the package name, SdkSettings and the
 * DeviceInfo2 helpers for storage, network and carrier codes. Each getter reads afresh on every
 * call, with no caching, so results follow changes to settings, locale or connectivity.
 */
package jp.lorlevik.fluctsdk.log;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

import jp.lorlevik.fluctsdk.MediationOption;
import jp.lorlevik.fluctsdk.SdkSettings;

public class LogDeviceInfo {
    private final Context context;

    public LogDeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Whole seconds since the epoch, truncated. For example, 12345678 ms gives 12345.
     */
    public Long getEventTime() {
        return Long.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The SdkSettings values are read at call time, so they reflect the config current when
     * addDeviceInfo runs.
     */
    String getEnvironment() {
        return SdkSettings.getConfig().getEnvironment().value();
    }

    String getEnvVersion() {
        return SdkSettings.getConfig().getEnvVersion();
    }

    String getBridgePluginVersion() {
        return SdkSettings.getConfig().getBridgePluginVersion();
    }

    String getSdkVersion() {
        // The SDK version is a fixed literal, not read from settings or the build.
        return "7.2.1";
    }

    String getAppVersion() {
        return jp.lorlevik.fluctsdk.ads.DeviceInfo2.getAppVersion(this.context);
    }

    /**
     * The app's package name serves as its bundle identifier.
     */
    String getBundleIdentifier() {
        return this.context.getPackageName();
    }

    String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    String getDeviceName() {
        return Build.MODEL;
    }

    String getHardwareVersion() {
        return Build.PRODUCT;
    }

    String getLocale() {
        // Locale.toString joins language and country with an underscore, for example "en_US"; it
        // is just "en" when no country is set.
        return Locale.getDefault().toString();
    }

    Float getDiskSpace() {
        return jp.lorlevik.fluctsdk.ads.DeviceInfo2.getAvailableStorageGb();
    }

    String getTimezone() {
        // A zone ID such as "Europe/London", not an offset.
        return TimeZone.getDefault().getID();
    }

    String getNetworkType() {
        return jp.lorlevik.fluctsdk.ads.DeviceInfo2.getNetworkType(this.context);
    }

    String getMobileNetworkCode() {
        return jp.lorlevik.fluctsdk.ads.DeviceInfo2.getMnc(this.context);
    }

    String getMobileCountryCode() {
        return jp.lorlevik.fluctsdk.ads.DeviceInfo2.getMcc(this.context);
    }

    /**
     * Returns null when no mediation option is set, which ends up as a JSON null.
     */
    String getMediationPlatform() {
        MediationOption option = SdkSettings.getMediationOption();
        if (option != null) {
            // The platform's id field is reported, not the enum name.
            return option.getPlatform().id;
        }
        return null;
    }

    /**
     * Like getMediationPlatform, this is null when no option is set.
     */
    String getMediationPlatformSdkVersion() {
        MediationOption option = SdkSettings.getMediationOption();
        if (option != null) {
            return option.getSdkVersion();
        }
        return null;
    }
}
