/*
 * Converts Google Mobile Ads mediation inputs into lorlevik SDK values: error codes to integer
 * codes, contexts to activities, rating strings to rating constants, ad sizes to lorlevik sizes,
 * and the comma-joined server parameter to its two ids. The banner, interstitial and rewarded
 * loaders call registerMediation in their constructors and then pass their parameter string to
 * splitIds. Bad input surfaces as an unchecked exception, except in toContentRating, which returns
 * null.
 */
package jp.lorlevik.mediation.gma;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.MaxAdContentRating;
import jp.lorlevik.fluctsdk.MediationOption;
import jp.lorlevik.fluctsdk.banner.LorlevikAdSize;

final class AdapterUtils {

    /**
     * Maps to the AdRequest error codes of Google Mobile Ads: 0 internal error, 1 invalid request,
     * 2 network error, 3 no fill. Several lorlevik codes share one value.
     */
    static int toAdErrorCode(LorlevikErrorCode errorCode) {
        // A null errorCode throws NullPointerException at the switch, and any constant not listed
        // falls to default and throws, so each new SDK error code needs a case here.
        switch (errorCode) {
            case VIDEO_PLAY_FAILED:
                return 0;
            case NOT_READY:
                return 1;
            case LOAD_FAILED:
                return 2;
            case NO_ADS:
                return 3;
            case ILLEGAL_STATE:
                return 0;
            case CONNECTION_TIMEOUT:
                return 2;
            case NOT_CONNECTED_TO_INTERNET:
                return 2;
            case UNKNOWN:
                return 0;
            case BAD_REQUEST:
                return 1;
            case WRONG_CONFIGURATION:
                return 1;
            case EXPIRED:
                return 1;
            case INVALID_APP:
                return 1;
            case ADVERTISING_ID_UNAVAILABLE:
                return 1;
            default:
                throw new UnsupportedOperationException("Unknown errorCode detected.");
        }
    }

    @NonNull
    static Activity toActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // An application or service context ends up here, so interstitial setup needs an Activity
        // context.
        throw new IllegalArgumentException("Passed context is not Activity.");
    }

    @Nullable
    static MaxAdContentRating toContentRating(String contentRating) {
        String rating = contentRating;
        // index stays at 65535 unless a string matches, and that falls to the default branch and
        // yields null; a null contentRating throws at hashCode.
        char index = 65535;
        // Case labels are the hash codes of "G", "PG", "MA" and "T".
        switch (contentRating.hashCode()) {
            case 71:
                // equals guards against a different string that shares this hash code.
                if (rating.equals("G")) {
                    index = 0;
                    break;
                }
                break;
            case 2551:
                if (rating.equals("PG")) {
                    index = 1;
                    break;
                }
                break;
            case 2452:
                if (rating.equals("MA")) {
                    index = 2;
                    break;
                }
                break;
            case 84:
                if (rating.equals("T")) {
                    index = 3;
                    break;
                }
                break;
        }
        switch (index) {
            case 0:
            case 1:
                return MaxAdContentRating.LESS_THAN_THIRTEEN;
            case 2:
                return MaxAdContentRating.FOR_EVERYONE;
            case 3:
                return MaxAdContentRating.LESS_THAN_FIFTEEN;
            default:
                return null;
        }
    }

    @NonNull
    static LorlevikAdSize toLorlevikAdSize(AdSize adSize) {
        // Scans the sizes in declaration order and returns the first whose width and height both
        // equal the request; entries with a null width or height never match. For a 320x50
        // request, only an entry with widthInDp 320 and heightInDp 50 is accepted, while 320x51
        // matches nothing and throws below.
        for (LorlevikAdSize lorlevikAdSize : LorlevikAdSize.values()) {
            if (!(lorlevikAdSize.widthInDp == null || lorlevikAdSize.heightInDp == null || adSize.getWidth() != lorlevikAdSize.widthInDp.intValue() || adSize.getHeight() != lorlevikAdSize.heightInDp.intValue())) {
                return lorlevikAdSize;
            }
        }
        throw new IllegalArgumentException("Invalid ad size.");
    }

    static void registerMediation() {
        // Reports Google Mobile Ads and its runtime version string to the lorlevik SDK settings.
        jp.lorlevik.fluctsdk.SdkSettings.setMediationOption(new MediationOption(MediationOption.MediationPlatform.GOOGLE_MOBILE_ADS, MobileAds.getVersionString()));
    }

    // Splits "groupId,unitId" and checks that both parts are present.
    static String[] splitIds(String ids) {
        // split drops trailing empty strings, so "a," yields one element and fails the unit check,
        // "," yields none and fails the group check, and ",b" fails on its empty first part;
        // "a,b,c" passes with three elements, and callers read only the first two.
        String[] split = ids.split(",");
        if (split.length <= 0 || split[0].isEmpty()) {
            throw new IllegalArgumentException("GroupId is not contained.");
        } else if (split.length < 2 || split[1].isEmpty()) {
            throw new IllegalArgumentException("UnitId is not contained.");
        } else {
            return split;
        }
    }
}
