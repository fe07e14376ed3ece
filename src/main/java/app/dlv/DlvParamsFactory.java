/*
 * Builds the DeliveryParams for one ad request from app, device, storage, network and viewability
 * facts read at call time. The View constructor derives the Context, a ViewabilityChecker and a
 * NetworkTypeDetector from the owning view, and the second constructor takes them directly.
 * create() queries every source afresh on each call, so values such as free storage and operator
 * codes reflect the moment of the request. A missing package is logged and sent as an empty app
 * version rather than failing the request.
 */
package app.dlv;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.View;

import jp.lorlevik.fluctsdk.banner.LorlevikAdSize;
import jp.lorlevik.fluctsdk.SdkSettings;
import jp.lorlevik.fluctsdk.banner.internal.DeliveryParams;
import jp.lorlevik.fluctsdk.banner.internal.Logger2;
import jp.lorlevik.fluctsdk.banner.internal.NetworkTypeDetector;
import jp.lorlevik.fluctsdk.banner.media.MraidVersion;
import jp.lorlevik.fluctsdk.banner.media.VideoMimeType;

import viewability.ViewabilityChecker;
import viewability.ViewabilityState;

public class DlvParamsFactory {
    private final Context context;
    private final ViewabilityChecker adInfoProvider;
    private final NetworkTypeDetector deviceInfo;
    private final Logger2 logger;

    public DlvParamsFactory(View owner, Logger2 logger) {
        this(
                owner.getContext(),
                new ViewabilityChecker(owner),
                new NetworkTypeDetector(owner.getContext()),
                logger
        );
    }

    public DlvParamsFactory(
            Context context,
            ViewabilityChecker adInfoProvider,
            NetworkTypeDetector deviceInfo,
            Logger2 logger
    ) {
        this.context = context;
        this.adInfoProvider = adInfoProvider;
        this.deviceInfo = deviceInfo;
        this.logger = logger;
    }

    private String getSdkVersion() {
        return SdkSettings.getSdkVersion();
    }

    /**
     * Looks up this app's own package; if the package manager cannot find it, the exception goes
     * to the logger and an empty version string is returned.
     */
    private String getAppVersion() {
        PackageManager pm = this.context.getPackageManager();
        try {
            return pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            this.logger.exception("DlvParamsFactory", e);
            return "";
        }
    }

    private String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }

    private String getPackageName() {
        return this.context.getPackageName();
    }

    private ViewabilityState getAdIdInfo() {
        return this.adInfoProvider.getState();
    }

    /**
     * Adds a "gb" suffix to the rounded free-space figure, so 11.44 becomes "11.44gb".
     */
    private String getStorageSizeGb() {
        return String.format("%sgb", this.getStorageSize());
    }

    /**
     * Gives free space on the data partition in GiB, rounded to two decimals: block size times
     * available blocks, divided by 1024^3, multiplied by 100, rounded, then divided by 100f. For
     * example, 4096-byte blocks with 3,000,000 available give about 11.444, which becomes 1144 and
     * then 11.44.
     */
    private float getStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        float blockSize = stat.getBlockSize();
        float availableBlocks = stat.getAvailableBlocks();
        float gb = 1024 * 1024 * 1024;
        return Math.round(blockSize * availableBlocks / gb * 100) / 100f;
    }

    /**
     * Returns null when the "phone" service is missing or is not a TelephonyManager, and both
     * callers below treat that as unknown.
     */
    private String getNetworkOperator2() {
        Object manager = this.context.getSystemService("phone");
        return manager instanceof TelephonyManager
                ? ((TelephonyManager) manager).getNetworkOperator()
                : null;
    }

    /**
     * Takes the first three characters of the operator string, so "12345" yields "123"; a null
     * string or one shorter than three characters gives null.
     */
    private String getMobileCountryCode() {
        String networkOperator = this.getNetworkOperator2();
        return networkOperator != null && networkOperator.length() >= 3
                ? networkOperator.substring(0, 3)
                : null;
    }

    /**
     * Takes everything after the first three characters, so "12345" yields "45"; a string of
     * exactly three characters gives null here but still yields a country code above.
     */
    private String getMobileNetworkCode() {
        String networkOperator = this.getNetworkOperator2();
        return networkOperator != null && networkOperator.length() > 3
                ? networkOperator.substring(3)
                : null;
    }

    /**
     * Sizes and viewability coordinates are sent as strings, with null wherever the ad size lacks
     * a dimension or the checker has no state; the last two arguments are the network code and
     * then the country code.
     */
    public DeliveryParams create(String adUnitId, boolean isTest, LorlevikAdSize size) {
        ViewabilityState info = this.getAdIdInfo();

        return new DeliveryParams(
                "SDK",
                adUnitId,
                isTest,
                this.getPackageName(),
                this.getSdkVersion(),
                this.getOsVersion(),
                this.getAppVersion(),
                this.getDeviceModel(),
                NetworkTypeDetector.NetworkType.toLabel(this.deviceInfo.getCurrentType()),
                VideoMimeType.joinMimeTypes(),
                MraidVersion.joinValues(),
                this.getStorageSizeGb(),
                size.widthInDp != null ? String.valueOf(size.widthInDp) : null,
                size.heightInDp != null ? String.valueOf(size.heightInDp) : null,
                info != null ? String.valueOf(info.x) : null,
                info != null ? String.valueOf(info.y) : null,
                this.getMobileNetworkCode(),
                this.getMobileCountryCode()
        );
    }

}
