/*
 * Builds the URLs of the SDK's server endpoints ("ad", "cache", "beacon", "click", "error") and a
 * JSON form of the ad request. Each builder starts from newBuilder, which takes the factory's base
 * URL, sets the path and adds the parameters every call carries. appendRequest then adds the slot,
 * tag and format, and appendBeacon adds the beacon's fields on top of that. Creatives are named
 * everywhere as campaign-creative-version keys. Between calls only the constructor's references
 * are kept, so the time parameter is read anew for each URL.
 */
package ad.cache;

import adcache.AdReadiness;
import adcache.AdRequest2;
import adcache.CreativeSlot;
import adcache.DetailedError2;
import adcache.NamedFlag;

import android.net.Uri;

import app.ad.model.AdCreative;
import app.ad.view.AdContent;
import app.ad.view.Transport;

import beacon.AdBeaconData;

import com.five_corp.ad.FiveAdConfig;

import data.FileIoCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tracking.ViewTracker;
import url.UrlFactory;

/**
 * Builds the SDK's server requests: every URL carries the app, the SDK version, the device and the
 * time; an ad load adds the slot and the creatives already cached, a beacon or a click what
 * happened to which creative, an error beacon the error.
 */
public class JsonTransport implements Transport {
    /**
     * Sent as "sv" on every URL.
     */
    public static final String SDK_VERSION = "20200423";

    public final UrlFactory urlFactory;
    public final String packageName;
    public final FiveAdConfig config;
    public final AdContent deviceInfo;
    /**
     * Read by newBuilder for "t", so each URL carries the time it was built, not the time of
     * construction.
     */
    public final ViewTracker clock;

    public JsonTransport(UrlFactory urlFactory, String packageName, FiveAdConfig config, AdContent deviceInfo, ViewTracker clock) {
        this.urlFactory = urlFactory;
        this.packageName = packageName;
        this.config = config;
        this.deviceInfo = deviceInfo;
        this.clock = clock;
    }

    public String toJson(Map params) {
        return new JSONObject(params).toString();
    }

    /** The request as the web views see it: the common parameters and the given ads. */
    public JSONObject buildAdRequest(List ads) {
        Map request = new HashMap();
        // A throwaway "ad" URL is built and its query read back, so the JSON request carries the
        // same common keys and values as the URL requests.
        Uri uri = newBuilder("ad").build();
        for (String name : uri.getQueryParameterNames()) {
            request.put(name, uri.getQueryParameter(name));
        }
        // The ads are kept as one JSON array under "ads", beside the flat string parameters.
        request.put("ads", new JSONArray(ads));
        return new JSONObject(request);
    }

    public String buildLoadRequest(AdRequest2 request, List<AdReadiness> cachedAds) {
        Uri.Builder builder = newBuilder("ad");
        appendRequest(builder, request);
        // Joins the keys with commas, for example (1,2,3) and (1,4,1) give "1-2-3,1-4-1"; with no
        // cached ads "cached" is still sent, with an empty value.
        StringBuilder ids = new StringBuilder();
        for (AdReadiness status : cachedAds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(keyOf(status.creative));
        }
        builder.appendQueryParameter("cached", ids.toString());
        return builder.toString();
    }

    public String buildCacheCheck(Collection activeIds) {
        Uri.Builder builder = newBuilder("cache");
        StringBuilder ids = new StringBuilder();
        for (Iterator it = activeIds.iterator(); it.hasNext(); ) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            // Each element must be a FileIoCallback, or the cast throws; the key is written in the
            // same format as keyOf.
            FileIoCallback key = (FileIoCallback) it.next();
            ids.append(key.campaignId).append('-').append(key.creativeId).append('-').append(key.version);
        }
        builder.appendQueryParameter("ids", ids.toString());
        return builder.toString();
    }

    public String buildAdBeacon(AdBeaconData beacon) {
        Uri.Builder builder = newBuilder("beacon");
        appendBeacon(builder, beacon);
        return builder.toString();
    }

    /** The click URL; unless redirected is off, the server answers it with the landing page. */
    public String buildClickUrl(AdBeaconData beacon) {
        Uri.Builder builder = newBuilder("click");
        appendBeacon(builder, beacon);
        builder.appendQueryParameter("rd", beacon.redirected ? "1" : "0");
        // "fr" is 1 when either the fired or the beaconSent flag is set.
        builder.appendQueryParameter("fr", beacon.fired || beacon.beaconSent ? "1" : "0");
        return builder.toString();
    }

    public String buildErrorBeacon(AdRequest2 request, DetailedError2 error, CreativeSlot slot, Boolean stateIsCached, int attemptNumber) {
        Uri.Builder builder = newBuilder("error");
        // The request, slot and cache state are each optional and left out when null, while "ec"
        // and "n" are always sent.
        if (request != null) {
            appendRequest(builder, request);
        }
        if (slot != null) {
            builder.appendQueryParameter("cr", keyOf(slot.creative));
        }
        builder.appendQueryParameter("ec", String.valueOf(error.code.value));
        if (stateIsCached != null) {
            // So "cs" has three states: absent, "0" or "1".
            builder.appendQueryParameter("cs", stateIsCached ? "1" : "0");
        }
        builder.appendQueryParameter("n", String.valueOf(attemptNumber));
        return builder.toString();
    }

    /** An endpoint's URL with the parameters every request carries. */
    public final Uri.Builder newBuilder(String path) {
        Uri.Builder builder = urlFactory.newBuilder();
        // This sets the endpoint's path on the builder the factory returns.
        builder.path(path);
        builder.appendQueryParameter("a", config.appId);
        builder.appendQueryParameter("pn", packageName);
        builder.appendQueryParameter("sv", SDK_VERSION);
        builder.appendQueryParameter("t", String.valueOf(clock.currentTime()));
        builder.appendQueryParameter("sw", String.valueOf(deviceInfo.getScreenWidth()));
        builder.appendQueryParameter("sh", String.valueOf(deviceInfo.getScreenHeight()));
        // Without a DeviceInfoProvider the URL carries only the screen size among the device
        // fields.
        if (deviceInfo instanceof DeviceInfoProvider) {
            DeviceInfoProvider device = (DeviceInfoProvider) deviceInfo;
            builder.appendQueryParameter("os", device.getOsVersion());
            builder.appendQueryParameter("dm", device.getDeviceModel());
            builder.appendQueryParameter("mf", device.getManufacturer());
            builder.appendQueryParameter("lc", device.getLocale());
            builder.appendQueryParameter("nt", device.getNetworkType());
            NamedFlag userId = device.getUserId();
            // "uid" is only added when a user id exists, and it is sent by its name.
            if (userId != null) {
                builder.appendQueryParameter("uid", userId.name);
            }
        }
        return builder;
    }

    /** The creative's key as campaign-creative-version. */
    public static String keyOf(AdCreative creative) {
        // For example, campaign 12, creative 7 and version 3 give "12-7-3".
        FileIoCallback key = creative.videoUrl;
        return key.campaignId + "-" + key.creativeId + "-" + key.version;
    }

    public final void appendRequest(Uri.Builder builder, AdRequest2 request) {
        builder.appendQueryParameter("s", request.slotId);
        builder.appendQueryParameter("tag", request.tag);
        // The format is sent as its numeric value, not its name.
        builder.appendQueryParameter("af", String.valueOf(request.format.value));
    }

    public final void appendBeacon(Uri.Builder builder, AdBeaconData beacon) {
        if (beacon.request != null) {
            appendRequest(builder, beacon.request);
        }
        if (beacon.slot != null) {
            builder.appendQueryParameter("cr", keyOf(beacon.slot.creative));
        }
        builder.appendQueryParameter("bt", String.valueOf(beacon.beaconType.value));
        builder.appendQueryParameter("sm", String.valueOf(beacon.screenMode.value));
        builder.appendQueryParameter("se", beacon.soundEnabled ? "1" : "0");
        builder.appendQueryParameter("pt", String.valueOf(beacon.time));
        builder.appendQueryParameter("mv", String.valueOf(beacon.maxVisibility));
        // "tm" and "sk" appear only when timing is set or the creative was skipped.
        if (beacon.timing != null) {
            builder.appendQueryParameter("tm", String.valueOf(beacon.timing.timeMs));
        }
        if (beacon.skipped) {
            builder.appendQueryParameter("sk", "1");
        }
        if (beacon.params != null) {
            // The extra parameters come last and are sent via String.valueOf, so a null value is
            // sent as "null". Since appendQueryParameter appends, a key that is already present
            // gets a second value.
            for (Object o : beacon.params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
    }
}
