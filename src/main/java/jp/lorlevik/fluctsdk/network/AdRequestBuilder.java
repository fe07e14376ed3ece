/*
 * Builds the ad-server request that ad formats share: a subclass supplies a base HttpRequest, and
 * buildRequest copies it into a builder and adds unit, SDK, OS, device, app, network, locale,
 * screen and carrier parameters before applying targeting. The child-directed setting decides
 * whether age, birthday and gender are sent. The child and underage flags are always sent, and a
 * content-rating cap is added when one is configured. The result is wrapped in an AdRequest that
 * also records the child-directed decision.
 */
package jp.lorlevik.fluctsdk.network;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Locale;

import common.StringCompare;
import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.MaxAdContentRating;
import jp.lorlevik.fluctsdk.ads.AdUnit;
import jp.lorlevik.fluctsdk.ads.DeviceInfo2;

public abstract class AdRequestBuilder {
    private String formatBirthday(LorlevikAdRequestTargeting adRequestTargeting) {
        // Locale.US keeps the digits independent of the device locale, and the yyyy-MM-dd pattern
        // pads month and day to two digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(adRequestTargeting.getBirthday());
    }

    private void putAge(HttpRequest.Builder httpRequestBuilder,
                        LorlevikAdRequestTargeting adRequestTargeting) {
        if (adRequestTargeting.getAge() == null) {
            return;
        }
        httpRequestBuilder.addParam("age", String.valueOf(adRequestTargeting.getAge()));
    }

    private void putBirthday(HttpRequest.Builder httpRequestBuilder,
                             LorlevikAdRequestTargeting adRequestTargeting) {
        if (adRequestTargeting.getBirthday() == null) {
            return;
        }
        httpRequestBuilder.addParam("birthday", formatBirthday(adRequestTargeting));
    }

    private void putGender(HttpRequest.Builder httpRequestBuilder,
                           LorlevikAdRequestTargeting adRequestTargeting) {
        if (adRequestTargeting.getGender() == null) {
            return;
        }
        // Gender is sent as its enum ordinal, so the value on the wire depends on the order of the
        // enum constants: the first constant is sent as 0.
        httpRequestBuilder.addParam("gender", String.valueOf(adRequestTargeting.getGender().ordinal()));
    }

    protected AdRequest buildRequest(Context context, HttpRequest request,
                                      AdUnit adUnit, LorlevikAdRequestTargeting adRequestTargeting) {
        // Screen width and height are sent in physical pixels of the current display metrics.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The builder starts from the base request's URL, method, headers and body, and addParam
        // URL-encodes every value it is given.
        HttpRequest.Builder builder = new HttpRequest.Builder(request)
                .addParam("G", adUnit.getGroupId())
                .addParam("u", adUnit.getUnitId())
                .addParam("os", "Android")
                .addParam("sv", "7.2.1")
                .addParam("osv", Build.VERSION.RELEASE)
                .addParam("dm", Build.MODEL)
                .addParam("bundle", context.getPackageName())
                .addParam("ns", DeviceInfo2.getNetworkType(context))
                .addParam("loc", Locale.getDefault().toString())
                .addParam("w", String.valueOf(displayMetrics.widthPixels))
                .addParam("h", String.valueOf(displayMetrics.heightPixels))
                .addParam("make", Build.MANUFACTURER)
                .addParam("hwv", Build.PRODUCT)
                .addParam("apv", DeviceInfo2.getAppVersion(context))
                .addParam("mcc", DeviceInfo2.getMcc(context))
                .addParam("mnc", DeviceInfo2.getMnc(context))
                .addParam("adcount", "1");
        // These defaults stand when no targeting is given: not child-directed and no rating cap.
        boolean isChildDirected = false;
        MaxAdContentRating maxAdContentRating = null;
        if (adRequestTargeting != null) {
            isChildDirected = ChildDirectedConfigs.isChildDirected(adRequestTargeting.getChildDirectedConfigs());
            // Personal targeting fields go out only when the request is not child-directed;
            // otherwise they are dropped even if they are set.
            if (!isChildDirected) {
                putTargeting(builder, adRequestTargeting);
            } else if (LorlevikAdRequestTargeting.hasTargetingInfo(adRequestTargeting)) {
                StringCompare.compareStringsNatural("AdServerClientFactory", "Targeting info is ignored reason IBA disabled.");
            }
            // child and underage are always sent as the literal strings true or false, in both
            // branches.
            builder.addParam("child", isChildDirected ? "true" : "false")
                    .addParam("underage", adRequestTargeting.isUnderAgeOfConsent() ? "true" : "false");
            maxAdContentRating = ChildDirectedConfigs.getMaxAdContentRating(adRequestTargeting.getChildDirectedConfigs());
        } else {
            builder.addParam("child", "false")
                    .addParam("underage", "false");
        }
        // maxAdContentRating stays null when there is no targeting, so rate appears only when the
        // targeting supplies a cap.
        if (maxAdContentRating != null) {
            builder.addParam("rate", maxAdContentRating.label);
        }
        return new AdRequest(context, builder.build(), isChildDirected);
    }

    /**
     * Each helper skips its parameter when the value is null, so only the fields that are set
     * reach the query.
     */
    void putTargeting(HttpRequest.Builder httpRequestBuilder,
                      LorlevikAdRequestTargeting adRequestTargeting) {
        putAge(httpRequestBuilder, adRequestTargeting);
        putBirthday(httpRequestBuilder, adRequestTargeting);
        putGender(httpRequestBuilder, adRequestTargeting);
    }
}
