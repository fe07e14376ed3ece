/*
 * Decides whether a slot may serve and whether a creative can be shown or loaded. validateSlot
 * finds the slot config matching both id and format and randomly suppresses it by its weight.
 * isAdDisplayable checks expiry, an optional condition and placement key values. canLoad checks
 * the condition, a verification config, a placement for the media id, and the variant and video
 * size required by the format. A condition is either a package name, true when that package is
 * installed, or a JSON tree of n, a and o operators evaluated recursively by evaluateCondition and
 * evaluateOperator.
 */
package ad.cache;

import app.ad.model.AdCreative;
import app.ad.model.VideoSize;
import app.ad.state.EligibilityChecker;
import app.ad.state.ErrorCode;
import app.cache.moat.MoatBridge;
import app.cache.moat.MoatState;

import android.content.Context;
import android.content.pm.PackageManager;

import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdFormat;

import localcache.LocalCacheFileCollection;

import settings.DebugSettings;
import r.SlotConfig;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdEligibilityChecker implements EligibilityChecker {
    public static final String TAG = AdEligibilityChecker.class.toString();
    public final Context context;
    public final FiveAdConfig config;
    public final Random random;
    public final LocalCacheFileCollection cacheStore;
    public final AdRegistry mediaConfig;

    public AdEligibilityChecker(Context context, FiveAdConfig config, Random random, LocalCacheFileCollection cacheStore,
                                AdRegistry mediaConfig) {
        this.context = context;
        this.config = config;
        this.random = random;
        this.cacheStore = cacheStore;
        this.mediaConfig = mediaConfig;
    }

    /**
     * Returns null when the slot may serve, otherwise the error code explaining why not.
     */
    public ErrorCode validateSlot(String slotId, FiveAdFormat format, DebugSettings config) {
        if (config == null) {
            return ErrorCode.EMPTY_MEDIA_CONFIG;
        }

        SlotConfig slot = null;
        for (SlotConfig candSlot : (List<SlotConfig>) config.slots) {
            // Both format and id must match; the first such slot wins.
            if (candSlot.formats.contains(format) && candSlot.id.equals(slotId)) {
                slot = candSlot;
                break;
            }
        }

        if (slot == null) {
            return ErrorCode.BAD_SLOT_ID;
        }

        // The weight acts as a suppression probability: weight 0.3 returns SUPPRESSED on about 30%
        // of calls, weight 0 never does, and weight 1 or more always does.
        if (this.random.nextDouble() < slot.weight) {
            return ErrorCode.SUPPRESSED;
        } else {
            return null;
        }
    }

    public boolean isAdDisplayable(AdCreative creative, long timeMs) {
        // Strictly less than: a creative whose expiryMs equals timeMs still passes.
        if (creative.expiryMs < timeMs) {
            return false;
        }

        Object verification = creative.extras;
        if (verification != null && !evaluateCondition(verification)) {
            return false;
        }

        // Returns true at the first placement whose id equals, by ==, the value of some key-value
        // entry; no placements or no match gives false.
        for (AdCreative.Placement placement : (List<AdCreative.Placement>) creative.placements) {
            boolean found = false;
            for (AdCreative.KeyValue kv : (List<AdCreative.KeyValue>) creative.keyValues) {
                if (kv.value == placement.id) {
                    found = true;
                    return found;
                }
            }
        }

        return false;
    }

    public boolean canLoad(AdCreative creative, String mediaId, FiveAdFormat format) {
        Object verification = creative.extras;
        if (verification != null && !evaluateCondition(verification)) {
            return false;
        }

        AdCreative.Config verificationConfig = creative.config;
        // A creative whose config carries a url is refused unless MoatBridge.status is
        // EXISTS_AND_ENABLED.
        if (verificationConfig != null && verificationConfig.url != null && MoatBridge.status != MoatState.EXISTS_AND_ENABLED) {
            return false;
        }

        // Without a placement for mediaId the creative is refused before any size check.
        if (AdCreative.findByKey(creative, mediaId) == null) {
            return false;
        }

        VideoSize videoSize = creative.size;
        boolean canBeLoaded = false;
        AdCreative.Placement placement = AdCreative.findByKey(creative, mediaId);
        if (placement != null) {
            // Each format ordinal from 0 to 7 needs its matching variant and, for some ordinals,
            // certain sizes. For example, ordinal 0 with variant0 set and size W640_H360 loads,
            // but the same creative at FREE_SIZE does not. Any ordinal above 7 always loads.
            switch (format.ordinal()) {
                case 0:
                    canBeLoaded = placement.variant0 != null && (videoSize.sizeType == VideoSize.SizeType.W320_H180 || videoSize.sizeType == VideoSize.SizeType.W640_H360 || videoSize.sizeType == VideoSize.SizeType.W300_H250 || videoSize.sizeType == VideoSize.SizeType.W600_H500);
                    return canBeLoaded;
                case 1:
                    // Ordinal 1 also needs a portrait video or a variant1 url: a 360x640 video
                    // passes without a url, while a 640x360 video needs one.
                    canBeLoaded = placement.variant1 != null && (videoSize.width < videoSize.height || placement.variant1.url != null) && videoSize.sizeType != VideoSize.SizeType.FREE_SIZE;
                    return canBeLoaded;
                case 2:
                    canBeLoaded = placement.variant2 != null && videoSize.sizeType != VideoSize.SizeType.FREE_SIZE;
                    return canBeLoaded;
                case 3:
                    canBeLoaded = placement.variant3 != null && (videoSize.sizeType == VideoSize.SizeType.W320_H180 || videoSize.sizeType == VideoSize.SizeType.W640_H360 || videoSize.sizeType == VideoSize.SizeType.W300_H250 || videoSize.sizeType == VideoSize.SizeType.W600_H500);
                    return canBeLoaded;
                case 4:
                    canBeLoaded = placement.variant4 != null && (videoSize.sizeType == VideoSize.SizeType.W320_H180 || videoSize.sizeType == VideoSize.SizeType.W640_H360);
                    return canBeLoaded;
                case 5:
                    canBeLoaded = placement.variant5 != null && (videoSize.sizeType == VideoSize.SizeType.W300_H250 || videoSize.sizeType == VideoSize.SizeType.W600_H500);
                    return canBeLoaded;
                case 6:
                    canBeLoaded = placement.variant6 != null;
                    return canBeLoaded;
                case 7:
                    canBeLoaded = placement.variant7 != null;
                    return canBeLoaded;
                default:
                    canBeLoaded = true;
                    return canBeLoaded;
            }
        }
        return canBeLoaded;
    }

    /**
     * Any failure, whether the package is not found, the JSON is malformed, the operator is
     * unknown or the object is of another type, yields false.
     */
    public final boolean evaluateCondition(Object condition) {
        if (condition instanceof String) {
            String pkgName = condition.toString();
            try {
                PackageManager pkgManager = context.getPackageManager();
                // getApplicationInfo throws NameNotFoundException for a package that is not
                // installed, so reaching the return means it is installed.
                pkgManager.getApplicationInfo(pkgName, 128);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        } else if (condition instanceof JSONObject) {
            try {
                // A JSONException thrown by a nested operator is caught by the nearest enclosing
                // evaluateCondition, so only that subterm becomes false: with op n wrapping an
                // unknown operator, the whole condition is true.
                return evaluateOperator((JSONObject) condition);
            } catch (JSONException e) {
            }
        }

        return false;
    }

    /**
     * Expects keys "op" and array "v". "n" negates exactly one param, "a" is true when every param
     * is true (an empty array gives true), and "o" is true when any param is (an empty array gives
     * false). For example, op a over ["pkg.one", op n over ["pkg.two"]] is true when pkg.one is
     * installed and pkg.two is not.
     */
    public final boolean evaluateOperator(JSONObject condition) throws JSONException {
        String op = condition.getString("op");
        JSONArray params = condition.getJSONArray("v");
        boolean boolValue;

        if (op.equals("n")) {
            if (params.length() != 1) {
                throw new JSONException("not operator should take exact one param.");
            }
            boolValue = evaluateCondition(params.get(0));
            return !boolValue;
        }

        if (op.equals("a")) {
            for (int index = 0; index < params.length(); index++) {
                boolValue = evaluateCondition(params.get(index));
                if (!boolValue) {
                    return false;
                }
            }
            return true;
        }

        if (!op.equals("o")) {
            throw new JSONException("unsupported operator: " + op);
        }

        for (int index = 0; index < params.length(); index++) {
            boolValue = evaluateCondition(params.get(index));
            if (boolValue) {
                return true;
            }
        }

        return false;
    }
}
