/*
 * Turns the server's JSON into model objects with org.json. parse and parseConfig hand each
 * embedded creative to parseCreative and each creative key to keyOf. parseCreative fills an
 * AdCreativeBuilder field by field and hands nested objects to placementOf, resourceOf,
 * eventTrackerOf and timeOf, so a shape is read the same way wherever it appears. Small integers
 * select enum constants, either by ordinal through enumAt or by a constant's value field. A
 * missing required key raises JSONException and an unknown code raises DetailedException with
 * NETWORK_RESPONSE_ERROR; either one ends the parse with no result.
 */
package adcache;

import app.ad.model.AdCreative;
import app.ad.model.AdCreativeBuilder;
import app.ad.model.CachePlayerType;
import app.ad.model.EndCardConfig;
import app.ad.model.LinkType;
import app.ad.model.PlaybackAction;
import app.ad.model.RedirectPolicy;
import app.ad.model.VideoSize;
import app.ad.state.ErrorCode;
import app.ad.view.core.model.tracking.TrackingEvent;
import app.ads.config.tracking.BeaconType;
import app.cache.errors.DetailedException;

import com.five_corp.ad.CreativeType;

import common.AdException;

import data.FileIoCallback;
import data.PlayerConfig;

import event.EventTracker;
import event.TimedTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import settings.DebugSettings;

import timing.TimeInfo;

/**
 * Reads the ad server's JSON: the answer to an ad load (parse), the answer to a cache check
 * (parseConfig) and a single creative (parseCreative). A creative keeps its JSON text as its id:
 * that text is what FileStorage stores and what parseCreative reads back. The creative key uses
 * the short keys AdConfigSerializer writes ("c" campaign, "a" creative, "av" version), and the
 * cache check's actions are in its "cc" form ("t" action type, "npt" next playable time).
 */
public class AdFileStore {

    /** An ad load's answer: "r" is the LoadResult code; "ad" the fresh creative or the key of the cached one. */
    public h.LoadResult parse(String body) throws JSONException, DetailedException {
        JSONObject json = new JSONObject(body);
        int code = json.getInt("r");
        // The code is matched against each constant's value field, not its ordinal; a code that no
        // constant carries falls through to the throw below.
        for (app.ads.display.LoadResult kind : app.ads.display.LoadResult.values()) {
            if (kind.value != code) {
                continue;
            }
            // The id becomes the re-serialized "ad" object rather than a slice of body, so the
            // stored text holds only the creative.
            if (kind == app.ads.display.LoadResult.SHOW_NEW_AD) {
                return new h.LoadResult(kind, parseCreative(json.getJSONObject("ad").toString()), null);
            }
            // Only the creative key is read here; the rest of the "ad" object is ignored.
            if (kind == app.ads.display.LoadResult.SHOW_CACHED_AD) {
                return new h.LoadResult(kind, null, keyOf(json.getJSONObject("ad")));
            }
            // Any other known code returns with neither a creative nor a key.
            return new h.LoadResult(kind, null, null);
        }
        throw new DetailedException(ErrorCode.NETWORK_RESPONSE_ERROR, "unknown load result " + code, null);
    }

    /**
     * A cache check's answer; a part the server leaves out stays null: "ads" new creatives, "mcfg"
     * the media config, "ls" last shown times ("t") by creative key, "cc" actions on cached creatives.
     */
    public AdConfigSnapshot parseConfig(String body) throws JSONException, DetailedException {
        JSONObject json = new JSONObject(body);
        AdConfigSnapshot snapshot = new AdConfigSnapshot();
        // optJSONArray gives null for a missing key, so an absent "ads" leaves creatives null
        // while an empty array gives an empty list; "ls" and "cc" follow the same rule.
        JSONArray ads = json.optJSONArray("ads");
        if (ads != null) {
            snapshot.creatives = new ArrayList();
            for (int i = 0; i < ads.length(); i++) {
                // The entries are not parsed one by one under a catch, so a single malformed
                // creative fails the whole snapshot.
                snapshot.creatives.add(parseCreative(ads.getJSONObject(i).toString()));
            }
        }
        if (json.has("mcfg")) {
            snapshot.config = DebugSettings.parse(json.getJSONObject("mcfg"));
        }
        JSONArray shown = json.optJSONArray("ls");
        if (shown != null) {
            snapshot.lastShown = new HashMap();
            for (int i = 0; i < shown.length(); i++) {
                // Example: {"c":1,"a":2,"av":3,"t":500} maps the key (1, 2, 3) to 500; a repeated
                // key keeps the later time, because HashMap.put replaces the earlier one.
                snapshot.lastShown.put(keyOf(shown.getJSONObject(i)), shown.getJSONObject(i).getLong("t"));
            }
        }
        JSONArray actions = json.optJSONArray("cc");
        if (actions != null) {
            snapshot.slots = new ArrayList();
            for (int i = 0; i < actions.length(); i++) {
                JSONObject action = actions.getJSONObject(i);
                PlaybackAction.ActionType type = null;
                // The loop does not stop at a match, so if two constants share a value, the last
                // one is taken.
                for (PlaybackAction.ActionType t : PlaybackAction.ActionType.values()) {
                    if (t.value == action.getInt("t")) {
                        type = t;
                    }
                }
                // An action type that is not known aborts the parse rather than being skipped.
                if (type == null) {
                    throw new DetailedException(ErrorCode.NETWORK_RESPONSE_ERROR, "unknown action " + action.getInt("t"), null);
                }
                // Boxed, so an absent "npt" stays null instead of reading as 0.
                Long time = action.has("npt") ? action.getLong("npt") : null;
                snapshot.slots.add(new PlaybackAction(type, keyOf(action), time));
            }
        }
        return snapshot;
    }

    /** One creative; the text itself becomes its id, so storing the id stores the creative. */
    public AdCreative parseCreative(String text) throws JSONException, DetailedException {
        JSONObject json = new JSONObject(text);
        AdCreativeBuilder builder = new AdCreativeBuilder();
        builder.id = text;
        // videoUrl holds the creative key built from "c", "a" and "av", so all three must be
        // present in the creative's JSON.
        builder.videoUrl = keyOf(json);
        // Only an exact match with IMAGE's value gives an image; any other "ct", unknown ones
        // included, is read as a movie.
        builder.creativeType = json.getInt("ct") == CreativeType.IMAGE.value ? CreativeType.IMAGE : CreativeType.MOVIE;
        // optString with a null fallback leaves absent strings null instead of empty.
        builder.clickUrl = json.optString("cu", null);
        // A missing "d" stays null, while "exp", "w" and "h" are required and throw when absent.
        builder.durationMs = json.has("d") ? json.getLong("d") : null;
        builder.expiryMs = json.getLong("exp");
        builder.size = new VideoSize(json.getInt("w"), json.getInt("h"));
        builder.skipOffset = json.has("so") ? json.getInt("so") : null;
        if (json.has("pt")) {
            // enumAt indexes by ordinal: "pt" 0 gives FULL_CACHE_PLAYER, 1 gives
            // PARTIAL_CACHE_PLAYER, and 2 throws.
            builder.cacheType = enumAt(CachePlayerType.values(), json.getInt("pt"));
        }
        JSONObject player = json.optJSONObject("pc");
        if (player != null) {
            builder.playerConfig = new PlayerConfig(player.getInt("th"), player.getInt("bs"));
        }
        if (json.has("rp")) {
            // Example: "rp" 3 gives REDIRECT_TO_APP, the last of four constants; 4 or -1 throws.
            builder.redirectPolicy = enumAt(RedirectPolicy.values(), json.getInt("rp"));
        }
        builder.appLink = json.optString("al", null);
        if (json.has("lt")) {
            builder.linkType = enumAt(LinkType.values(), json.getInt("lt"));
        }
        if (json.has("ec")) {
            builder.endCard = enumAt(EndCardConfig.values(), json.getInt("ec"));
        }
        builder.slotId = json.optString("sid", null);
        builder.groupId = json.optString("g", null);
        builder.title = json.optString("tt", null);
        builder.brand = json.optString("br", null);
        builder.contentId = json.optString("cid", null);
        builder.tag = json.optString("tag", null);
        // When "vr" or "pr" is missing, the value the new builder already holds is kept.
        builder.visibilityRatio = json.optDouble("vr", builder.visibilityRatio);
        builder.priority = json.optInt("pr", builder.priority);
        builder.maxImpressions = json.optInt("mi", Integer.MAX_VALUE);
        builder.excludedTags = stringsOf(json.optJSONArray("et"));
        builder.includedTags = stringsOf(json.optJSONArray("it"));
        // opt returns the raw JSON value (an object, array or primitive), or null when "cond" is
        // absent.
        builder.extras = json.opt("cond");
        // config is created only when "vu" is present; otherwise the builder keeps its own value.
        if (json.has("vu")) {
            builder.config = new AdCreative.Config();
            builder.config.url = json.getString("vu");
        }
        builder.background = resourceOf(json.optJSONObject("bg"));
        builder.logo = resourceOf(json.optJSONObject("lg"));
        builder.closeButton = resourceOf(json.optJSONObject("cb"));

        JSONArray frames = json.optJSONArray("tf");
        if (frames != null) {
            // trackers and timeEvents get new lists only when their arrays are present, so they
            // stay null otherwise.
            builder.trackers = new ArrayList();
            for (int i = 0; i < frames.length(); i++) {
                AdCreative.Timing timing = new AdCreative.Timing();
                timing.start = frames.getJSONObject(i).getLong("s");
                timing.end = frames.getJSONObject(i).getLong("e");
                builder.trackers.add(timing);
            }
        }
        // "imp" and "vimp" go through eventTrackerOf, so each one needs "t" and "b", and "r"
        // defaults to 0 in timeOf.
        if (json.has("imp")) {
            builder.startTracker = eventTrackerOf(json.getJSONObject("imp"));
        }
        if (json.has("vimp")) {
            builder.endTracker = eventTrackerOf(json.getJSONObject("vimp"));
        }
        JSONArray events = json.optJSONArray("te");
        if (events != null) {
            builder.timeEvents = new ArrayList<>();
            for (int i = 0; i < events.length(); i++) {
                builder.timeEvents.add(eventTrackerOf(events.getJSONObject(i)));
            }
        }
        JSONArray timed = json.optJSONArray("tr");
        if (timed != null) {
            // timedTrackers, keyValues and placements are not created here; entries are appended
            // to the lists the builder itself supplies.
            for (int i = 0; i < timed.length(); i++) {
                JSONObject tracker = timed.getJSONObject(i);
                // Example: {"t":1000,"r":0.5,"e":0,"u":...} gives a tracker at 1000 ms with ratio
                // 0.5 for TrackingEvent's first constant.
                builder.timedTrackers.add(new TimedTracker(timeOf(tracker),
                        enumAt(TrackingEvent.values(), tracker.getInt("e")), tracker.getString("u")));
            }
        }
        JSONArray keyValues = json.optJSONArray("kv");
        if (keyValues != null) {
            for (int i = 0; i < keyValues.length(); i++) {
                JSONObject keyValue = keyValues.getJSONObject(i);
                builder.keyValues.add(new AdCreative.KeyValue(keyValue.getString("k"), keyValue.getInt("v")));
            }
        }
        JSONArray placements = json.optJSONArray("pl");
        if (placements != null) {
            for (int i = 0; i < placements.length(); i++) {
                builder.placements.add(placementOf(placements.getJSONObject(i)));
            }
        }
        return builder.build();
    }

    /** A placement: "id", its format variants ("fv"), and its end card ("rm" replay mode, "em" end card mode, "tx" texts). */
    public AdCreative.Placement placementOf(JSONObject json) throws JSONException, DetailedException {
        AdCreative.Placement placement = new AdCreative.Placement();
        placement.id = json.getInt("id");
        JSONArray variants = json.optJSONArray("fv");
        if (variants != null) {
            // "fv": the format variants by format ordinal (null: the format is not served), "u" a variant's URL
            AdCreative.Placement.FormatVariant[] byFormat = new AdCreative.Placement.FormatVariant[8];
            // Entries past index 7 are ignored, and a shorter array leaves the remaining slots
            // null. Example: [{"u":"a"}, null, {}] gives variant0 the url a, gives variant2 a null
            // url, and leaves variant1 and variant3 to variant7 null.
            for (int i = 0; i < variants.length() && i < byFormat.length; i++) {
                // optJSONObject gives null for a JSON null or a non-object entry, which leaves
                // that slot empty.
                JSONObject variant = variants.optJSONObject(i);
                if (variant != null) {
                    byFormat[i] = new AdCreative.Placement.FormatVariant();
                    byFormat[i].url = variant.optString("u", null);
                }
            }
            placement.variant0 = byFormat[0];
            placement.variant1 = byFormat[1];
            placement.variant2 = byFormat[2];
            placement.variant3 = byFormat[3];
            placement.variant4 = byFormat[4];
            placement.variant5 = byFormat[5];
            placement.variant6 = byFormat[6];
            placement.variant7 = byFormat[7];
        }
        JSONObject endCard = json.optJSONObject("ecd");
        if (endCard != null) {
            placement.endCard = new AdCreative.Placement.EndCard();
            // A missing "rm" or "em" defaults to 0, the first constant of each enum.
            placement.endCard.replayMode = enumAt(AdCreative.Placement.ReplayMode.values(), endCard.optInt("rm", 0));
            placement.endCard.endCardMode = enumAt(AdCreative.Placement.EndCardMode.values(), endCard.optInt("em", 0));
            JSONObject texts = endCard.optJSONObject("tx");
            if (texts != null) {
                placement.endCard.texts = new AdCreative.Placement.Texts();
                placement.endCard.texts.title = texts.optString("t", null);
                placement.endCard.texts.subtitle = texts.optString("s", null);
                placement.endCard.texts.cta = texts.optString("c", null);
                placement.endCard.texts.footer = texts.optString("f", null);
            }
        }
        return placement;
    }

    public static FileIoCallback keyOf(JSONObject json) throws JSONException {
        // All three ints are required; a missing one throws JSONException.
        return new FileIoCallback(json.getInt("c"), json.getInt("a"), json.getInt("av"));
    }

    /** A resource: "k" cache key, "u" URL, "s" shared between creatives. */
    public static AdException resourceOf(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        return new AdException(json.getString("k"), json.getString("u"), json.optBoolean("s", false));
    }

    /** "t" time in ms and "r" visible ratio of an event, "b" its beacon type. */
    public static EventTracker eventTrackerOf(JSONObject json) throws JSONException, DetailedException {
        return new EventTracker(timeOf(json), BeaconType.fromValue(json.getInt("b")));
    }

    public static TimeInfo timeOf(JSONObject json) throws JSONException {
        return new TimeInfo(json.getLong("t"), json.optDouble("r", 0));
    }

    public static List stringsOf(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        List strings = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            strings.add(array.getString(i));
        }
        return strings;
    }

    public static <T> T enumAt(T[] values, int index) throws DetailedException {
        // The index is the ordinal, so reordering an enum changes what each server code means; a
        // negative index or one past the last constant throws.
        if (index < 0 || index >= values.length) {
            throw new DetailedException(ErrorCode.NETWORK_RESPONSE_ERROR, "unknown enum value " + index, null);
        }
        return values[index];
    }
}
