/*
 * Holds one ad creative: its media, click and redirect settings, trackers, images and placements,
 * with nested types for each placement's style, end card, controls, full-screen mode and
 * per-format variants. The constructor sets the top-level fields once, while the nested types
 * expose plain mutable fields. trackersOf and findEndCardOf filter timedTrackers and timeEvents by
 * a TimeInfo, and getEventTypes gathers every TimeInfo used by either list. findByKey resolves a
 * placement in two steps, from a key to a placement id through keyValues and then from that id to
 * a placement. AdCreativeBuilder supplies defaults and computes trackedAssets before calling the
 * constructor.
 */
package app.ad.model;

import adconfig.AdPreloader;
import adconfig.ElementSpec;
import adconfig.ProgressSpec;

import com.five_corp.ad.CreativeType;

import app.ad.state.ErrorCode;
import app.ad.view.AdLayoutHelper;
import app.cache.errors.UnknownEnumValueException;

import data.AdConfig;
import common.AdException;
import data.BanUserBinding;
import data.BorderConfig;
import data.FileIoCallback;
import data.PlayerConfig;
import data.ShadowConfig;

import event.EventTracker;
import timing.TimeInfo;
import event.TimedTracker;

import media.ImageGroup;

import tracking.TrackerGroup;

import adlayout.ElementLayout;

import layout.LandscapeConfig;
import layout.PortraitConfig;
import layout.ScreenConfig;

import spec.PopupSpec;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Ad creative definition with its settings, placements, trackers and assets.
 */
public class AdCreative {
    /**
     * The ID of this creative.
     */
    public final String id;

    public final CreativeType creativeType;

    public final String clickUrl;

    public final Long durationMs;

    public final FileIoCallback videoUrl;

    public final EndCardConfig endCard;

    public final LinkType linkType;

    public final Long expiryMs;

    public final List trackers;

    public final VideoSize size;

    public final Integer skipOffset;

    public final CachePlayerType cacheType;

    public final PlayerConfig playerConfig;

    public final RedirectPolicy redirectPolicy;

    public final String slotId;

    /**
     * AdCreativeBuilder defaults this to 1.
     */
    public final int priority;

    /**
     * AdCreativeBuilder defaults this to 0.5.
     */
    public final double visibilityRatio;

    public final List viewTrackers;

    public final List clickTrackers;

    public final AdException background;
    public final AdException logo;

    public final String title;
    public final Object extras;
    public final String brand;

    /**
     * findByKey iterates this list and placements without null checks, so both must be non-null
     * for it; AdCreativeBuilder starts both as empty lists.
     */
    public final List<KeyValue> keyValues;
    public final List<Placement> placements;
    /**
     * May be null; trackersOf and getEventTypes then treat it as empty.
     */
    public final List<TimedTracker> timedTrackers;

    public final EventTracker startTracker;
    public final EventTracker endTracker;

    /**
     * May be null, and AdCreativeBuilder leaves it null unless set; getEventTypes and
     * findEndCardOf then treat it as empty.
     */
    public final List<EventTracker> timeEvents;
    public final ImpressionSet impressionSet;
    public final String groupId;

    public final AdException closeButton;

    /**
     * AdCreativeBuilder.build fills this with the images it gathers from the creative, its
     * placements and their tracker groups. The same asset can appear more than once.
     */
    public final List<AdException> trackedAssets;

    /** The viewability verification settings; null when the creative has none. */
    public final Config config;
    /** The app link a REDIRECT_TO_APP click opens; null when there is none. */
    public final String appLink;
    /** Tags (String) of the slots this creative must not be shown in, or null for no such rule. */
    public final List excludedTags;
    /** Tags (String) of the only slots this creative may be shown in, or null for no such rule. */
    public final List includedTags;
    /** How many impressions the creative may get. */
    public final int maxImpressions;
    /** The creative's content id and tag as the server names them (the ad's public getters); null when unset. */
    public final String contentId;
    public final String tag;
    /**
     * Assigns the fields straight from the arguments with no checks and no copies. The lists are
     * shared with the caller, so later changes to them show through here.
     */
    public AdCreative(String id, CreativeType creativeType, String clickUrl, Long durationMs, FileIoCallback videoUrl, EndCardConfig endCard, LinkType linkType, Long expiryMs, List trackers, double ratio, VideoSize size, Integer skipOffset, CachePlayerType cacheType, PlayerConfig playerConfig, RedirectPolicy redirectPolicy, ClickPolicy clickPolicy, String slotId, String caption, List viewTrackers, List clickTrackers, int priority,
                      AdException background, AdException logo, AdException closeButton, AdException overlayTop, AdException overlayBottom,
                      String title, Object extras, String brand, String subtitle, String footer, String description,
                      List<KeyValue> keyValues,
                      List<Placement> placements,
                      List<TimedTracker> timedTrackers,
                      double visibilityRatio,
                      EventTracker startTracker,
                      EventTracker endTracker,
                      List<EventTracker> timeEvents,
                      ImpressionSet impressionSet,
                      String groupId,
                      List<AdException> trackedAssets,
                      Config config, String appLink, List excludedTags, List includedTags, int maxImpressions,
                      String contentId, String tag
                      ) {
        this.id = id;
        this.creativeType = creativeType;
        this.clickUrl = clickUrl;
        this.durationMs = durationMs;
        this.videoUrl = videoUrl;
        this.endCard = endCard;
        this.linkType = linkType;
        this.expiryMs = expiryMs;
        this.trackers = trackers;
        this.size = size;
        this.skipOffset = skipOffset;
        this.cacheType = cacheType;
        this.playerConfig = playerConfig;
        this.redirectPolicy = redirectPolicy;
        this.slotId = slotId;
        this.viewTrackers = viewTrackers;
        this.clickTrackers = clickTrackers;
        this.priority = priority;
        this.background = background;
        this.logo = logo;
        this.closeButton = closeButton;
        this.title = title;
        this.extras = extras;
        this.brand = brand;
        this.keyValues = keyValues;
        this.placements = placements;
        this.timedTrackers = timedTrackers;

        this.visibilityRatio = visibilityRatio;

        this.startTracker = startTracker;
        this.endTracker = endTracker;

        this.timeEvents = timeEvents;
        this.impressionSet = impressionSet;
        this.groupId = groupId;

        this.trackedAssets = trackedAssets;

        this.config = config;
        this.appLink = appLink;
        this.excludedTags = excludedTags;
        this.includedTags = includedTags;
        this.maxImpressions = maxImpressions;
        this.contentId = contentId;
        this.tag = tag;
    }

    /**
     * Returns, as a new list in list order, the timed trackers whose eventType equals the
     * argument. When timedTrackers is null it returns the immutable empty list, so callers must
     * not add to the result. The argument must be non-null whenever the list has entries, since
     * equals is called on it; entries with a null eventType never match. Example: trackers typed
     * A, B, A and argument A give the first and third.
     */
    public List<TimedTracker> trackersOf(TimeInfo eventType) {
        if(timedTrackers == null) return Collections.emptyList();
        List<TimedTracker> entries = new ArrayList<>();
        for(TimedTracker entry : timedTrackers) {
            if(!eventType.equals(entry.eventType)) continue;
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Builds the union of the non-null event types found in timeEvents and timedTrackers, either
     * of which may be null. The HashSet drops repeats and keeps no order: timeEvents [A, B] and
     * timedTrackers [B, null] give {A, B}. Each call returns a new set.
     */
    public Set<TimeInfo> getEventTypes() {
        Set<TimeInfo> types = new HashSet<>();

        if(timeEvents != null) {
            for(EventTracker evt : timeEvents) {
                if(evt.eventType != null) types.add(evt.eventType);
            }
        }

        if(timedTrackers != null) {
            for(TimedTracker trk : timedTrackers){
                if(trk.eventType != null) types.add(trk.eventType);
            }
        }
        return types;
    }

    /**
     * Returns the first timeEvents entry whose eventType equals the argument, so later entries of
     * the same type are never returned. It returns null when timeEvents is null or nothing
     * matches. As in trackersOf, a null argument fails on a non-empty list.
     */
    public EventTracker findEndCardOf(TimeInfo eventType) {
        if(timeEvents == null) return null;
        for(EventTracker evt : timeEvents) {
            if(!eventType.equals(evt.eventType)) continue;
            return evt;
        }
        return null;
    }

    // 動画クリエイティブで部分キャッシュプレイヤーを使い、プレイヤー設定がある場合はtrueを返す
    public boolean isPartialCacheMovie() {
        // With AdCreativeBuilder's defaults (MOVIE and FULL_CACHE_PLAYER) this is false until
        // cacheType is set to PARTIAL_CACHE_PLAYER.
        return creativeType == CreativeType.MOVIE && cacheType == CachePlayerType.PARTIAL_CACHE_PLAYER && playerConfig != null;
    }

    /**
     * Search placement entries using only a key.
     *
     * @param creative creative
     * @param key key
     * @return Placement found by the key, or null.
     */
    public static Placement findByKey(AdCreative creative, String key) {
        if (creative == null || key == null) return null;

        // Step one finds the placement id for the key. The loop does not stop at a match, so with
        // duplicate keys the last entry wins.
        Integer value = null;

        for (KeyValue entry : creative.keyValues) {
            if (key.equals(entry.key))
                value = entry.value;
        }
        if (value == null)
            return null;

        // Step two returns the first placement whose id equals that value; a placement with a null
        // id never matches. Example: keyValues [(a, 3), (a, 5)] and placements with ids 3 and 5
        // return the placement with id 5, while key b returns null after step one.
        for (Placement placement : creative.placements) {
            if (value.equals(placement.id))
                return placement;
        }
        return null;
    }

    /**
     * Maps a key to a placement id; findByKey compares value with Placement.id.
     */
    public static class KeyValue {

        public final String key;
        public final int value;
        public KeyValue(String k, int v) {
            key = k;
            value = v;
        }
    }

    /**
     * Viewability verification of the creative: the URL of its verification script.
     */
    public static class Config {
        public String url;
    }

    public static class Timing {
        public long start;
        public long end;
    }

    public static class Dimensions  {
        public String width;
        public String height;
    }

    /**
     * The numbers passed to these constants are not kept, so only the name and the ordinal (0, 1,
     * 2) tell them apart.
     */
    public enum FlagState {
        UNSPECIFIED(0),
        ENABLED(1),
        DISABLED(2);

        FlagState(int value) {
        }
    }

    public enum ImpressionType {
        OnLoad(0),
        Impression(1);

        public final int value;
        ImpressionType(int value) {
            this.value = value;
        }
    }

    public static class ImpressionTracker {
        public String key;
        public ImpressionType impressionType;
        public List<Dimensions> urls;
    }

    /**
     * Wraps a single ImpressionTracker; each creative keeps one ImpressionSet.
     */
    public static class ImpressionSet {
        public ImpressionTracker tracker;
    }

    /**
     * A placement's full-screen mode: the background, what closing does to the sound, the first
     * view and the one after the ad ends, the entry settings and the per-orientation templates.
     */
    public static class FullScreenConfig {
        public String backgroundColor;
        public Close close;
        public PrimaryView primary;
        public SecondaryView secondary;
        public ScreenConfig screen;
        public PortraitConfig portrait;
        public LandscapeConfig landscape;

        /** The sound applied when the full-screen view closes. */
        public static class Close {
            public CloseMode mode;
        }

        public enum CloseMode {
            FULL_MUTE,
            FULL_UNMUTE,
            LOCAL
        }

        /** The view shown while playing: an overlay over the creative, or one of its own. */
        public static class PrimaryView {
            public PrimaryKind kind;
            public AdPreloader source;
            public ElementSpec view;
        }

        public enum PrimaryKind {
            EMBEDDED,
            REMOTE
        }

        /** The view shown after the ad ends: an overlay, a popup, a restart or closing. */
        public static class SecondaryView {
            public SecondaryKind kind;
            public PopupSpec source;
            public ProgressSpec view;
        }

        public enum SecondaryKind {
            STANDARD,
            STANDARD_RESTART,
            ACTION_POPUP,
            CLOSE
        }
    }

    /**
     * Whenever a placement has a style, AdCreativeBuilder.build reads shadow and fill without null
     * checks, so a set style needs both. Their primary and secondary parts may each be null.
     */
    public static class Style {
        public AdConfig layout;
        public String color = "FF000000";
        public BorderConfig border;
        public ShadowConfig shadow;
        public BanUserBinding fill;
    }

    /**
     * One placement of the creative, which findByKey finds through its id. AdCreativeBuilder.build
     * walks each placement's end card, background layout, panel, button, style and tracker to
     * collect image assets.
     */
    public static class Placement {

        public static class Corners {
            public Corner start = Corner.NONE;
            public Corner end = Corner.NONE;
        }

        public static class Type {
            public Type() {
                EntryAnimation animation = EntryAnimation.NONE;
            }
        }

        /**
         * items starts empty, and it is the part of a background layout that
         * AdCreativeBuilder.build collects.
         */
        public static class Layout {
            public Integer id;

            public AdException image;
            public AdException background;
            public AdException overlay;
            public List<AdException> items = new ArrayList<>();
        }

        public static class BackgroundConfig {
            public PlacementRules rules;
            public TapConfig tap;
            public Layout layout;
        }

        public static class PlacementRules {
            public Double startRatio = 0.09375;
            public Double endRatio = 0.09375;
            public Double replayRatio = 0.09375;
            public ViewThroughMode mode = ViewThroughMode.NONE;
            public ViewThroughMode afterMode = ViewThroughMode.NONE;
            public ViewThroughMode beforeMode = ViewThroughMode.NONE;
        }

        public static class PanelConfig {
            public PlacementRules rules;
            public TapConfig tap;
            public Integer width;
            public Integer height;
            public String background;
            public String border;
            public Integer radius;
            public Integer padding;
            public String shape;
            /**
             * Starts as an empty list, which AdCreativeBuilder.build appends to the creative's
             * assets, as it does for ButtonConfig.assets.
             */
            public List<AdException> assets = new ArrayList<>();
        }

        public static class ButtonConfig {
            public PlacementRules rules;
            public TapConfig tap;
            public Integer width;
            public String label;
            public AdException icon;
            public AdException hoverIcon;
            public String labelColor;
            public String iconColor;
            public String fontFamily;
            public List<AdException> assets = new ArrayList<>();
        }

        public static class StartControl {
            public PlacementRules rules;
            public TapConfig tap;
        }

        public static class EndControl {
            public PlacementRules rules;
            public TapConfig tap;
        }

        public enum EntryAnimation {
            NONE(0),
            FADE_IN(1),
            SCALE(2);

            public final int value;
            EntryAnimation(int value) {
                this.value = value;
            }
        }

        public enum ReplayMode {
            NONE(0),
            REPLAY_WITH_BEACON(1),
            REPLAY_WITHOUT_BEACON(2);

            public final int value;
            ReplayMode(int value) {
                this.value = value;
            }
        }

        public enum EndCardMode {
            NONE(0),
            OS_PROMPT(1),
            HTML_PROMPT(2),
            LAST_FRAME(3);

            public final int value;
            EndCardMode(int value) {
                this.value = value;
            }
        }

        public enum TapAction {
            NONE(0),
            PAUSE_RESUME(1),
            REDIRECT(2),
            PLAY_IN_FULLSCREEN(3),
            TOGGLE_SOUND(4);

            public final int value;
            TapAction(int value) {
                this.value = value;
            }
        }

        public enum ViewThroughMode {
            NONE(0),
            ALL_TIME(1),
            AFTER_VIEW_THROUGH(2),
            BEFORE_VIEW_THROUGH(3);

            public final int value;
            ViewThroughMode(int value) {
                this.value = value;
            }

            /**
             * Scans the constants for a matching value: fromValue(2) gives AFTER_VIEW_THROUGH, and
             * an unknown value such as 7 throws UnknownEnumValueException carrying
             * ENUM_UNKNOWN_SHOW_BUTTON_TYPE and the value.
             */
            public static ViewThroughMode fromValue(int value) throws UnknownEnumValueException {
                for (ViewThroughMode mode : ViewThroughMode.values()) {
                    if (mode.value == value)
                        return mode;
                }
                throw new UnknownEnumValueException(
                        ErrorCode.ENUM_UNKNOWN_SHOW_BUTTON_TYPE, value);
            }
        }

        /**
         * An unset tap config has action NONE and delay 0.
         */
        public static class TapConfig {
            public TapAction action = TapAction.NONE;
            public Integer delay = 0;
        }

        public enum Corner {
            NONE(0),
            TOP_LEFT(1),
            TOP_RIGHT(2),
            BOTTOM_LEFT(3),
            BOTTOM_RIGHT(4);

            public final int value;
            Corner(int value) {
                this.value = value;
            }

            /**
             * Same lookup as ViewThroughMode.fromValue: 3 gives BOTTOM_LEFT, and an unknown value
             * throws with ENUM_UNKNOWN_POSITION.
             */
            public static Corner fromValue(int value) throws UnknownEnumValueException {
                for (Corner corner : Corner.values()) {
                    if (corner.value == value)
                        return corner;
                }
                throw new UnknownEnumValueException(
                        ErrorCode.ENUM_UNKNOWN_POSITION, value);
            }
        }

        /**
         * Matched against KeyValue.value in findByKey; a null id is never found.
         */
        public Integer id;

        /** The texts of the install dialog; a null button text falls back to the built-in label. */
        public static class InstallDialogConfig {
            public String title;
            public String message;
            public String positiveButtonText;
            public String negativeButtonText;
        }

        public static class Texts {
            public String title;
            public String subtitle;
            public String cta;
            public String footer;
        }

        public static class Dismiss {
            public PlacementRules rules;
            public TapConfig tap;
        }

        public static class Offsets {
            public Insets margin;
            public Insets padding;
        }

        public static class Insets {
            public Integer top;
            public Integer left;
            public Integer bottom;
            public Integer right;
        }

        public Style style;

        public Corners corners;

        public EndCard endCard;

        public BackgroundConfig background;
        public PanelConfig panel;
        public ButtonConfig button;

        public StartControl startControl;
        public EndControl endControl;
        public Dismiss dismiss;

        /**
         * The placement's settings for one ad format, picked by the format's ordinal (variant0 for
         * ordinal 0, and so on). A null variant means the placement does not serve that format.
         */
        public static class FormatVariant {
            public PlacementRules rules;
            public String url;
        }

        /**
         * There are eight slots, so only format ordinals 0 through 7 can have a variant.
         */
        public FormatVariant variant0;
        public FormatVariant variant1;
        public FormatVariant variant2;
        public FormatVariant variant3;
        public FormatVariant variant4;
        public FormatVariant variant5;
        public FormatVariant variant6;
        public FormatVariant variant7;

        /**
         * Areas of an image ad in creative pixels: where the image is drawn and the tap box that
         * closes the ad.
         */
        public static class PlacementLayout {
            public AdLayoutHelper.Bounds image;
            public AdLayoutHelper.Bounds close;
        }

        /** The custom layout's template; CustomLayoutAdHandler shows nothing without it. */
        public ElementLayout html;

        /** How the ad plays in full screen; null when the placement has no full-screen mode. */
        public FullScreenConfig fullScreen;

        /**
         * AdCreativeBuilder.build collects image.assets when both image and its asset list are
         * set.
         */
        public static class EndCard {
            public ImageGroup image;
            public Offsets offsets;

            public ReplayMode replayMode;
            public EndCardMode endCardMode;

            public Texts texts;
        }

        /**
         * AdCreativeBuilder.build scans every entry of this group for assets, together with the
         * tracker groups of style.shadow.secondary and style.fill.secondary.
         */
        public TrackerGroup tracker;
    }
}
