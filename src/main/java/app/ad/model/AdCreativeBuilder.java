/*
 * Collects the settings of one creative in public mutable fields, several preset to defaults, and
 * turns them into an AdCreative with build. Callers set the fields directly and call build once
 * the placements are in place, because build reads them to assemble trackedAssets. That list holds
 * the top-level images, then each placement's end card, background, panel and button assets, its
 * style images and the assets its tracker groups reference. The other fields go to the AdCreative
 * constructor as they are. Calling build again yields another creative that shares the same lists.
 */
package app.ad.model;

import com.five_corp.ad.CreativeType;

import common.AdException;
import data.FileIoCallback;
import data.PlayerConfig;
import data.Unit;

import event.EventTracker;
import event.TimedTracker;

import tracking.TrackerEntry;
import tracking.TrackerGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder for [AdCreative].
 */
public class AdCreativeBuilder {

    public String id;
    public CreativeType creativeType = CreativeType.MOVIE;
    public Long durationMs;
    public FileIoCallback videoUrl;
    public EndCardConfig endCard;
    public LinkType linkType = LinkType.INSTRUCTURED_BY_SERVER;
    public Long expiryMs;
    public List trackers;
    public double ratio = 0.9;
    public VideoSize size;
    public Integer skipOffset;
    /**
     * Together with the MOVIE default above, this keeps AdCreative.isPartialCacheMovie false
     * unless cacheType is changed.
     */
    public CachePlayerType cacheType = CachePlayerType.FULL_CACHE_PLAYER;
    public PlayerConfig playerConfig;
    public RedirectPolicy redirectPolicy = RedirectPolicy.REDIRECT_IN_BROWSER;
    public ClickPolicy clickPolicy = ClickPolicy.REDIRECT_IN_BROWSER;
    public String slotId;
    public String caption;
    public List viewTrackers;
    public List clickTrackers;
    public int priority = 1;
    public double visibilityRatio = 0.5;

    public AdException background;
    public AdException logo;
    public AdException closeButton;
    public AdException overlayTop;
    public AdException overlayBottom;

    public String title;
    public String brand;
    public String subtitle;
    public String footer;
    public String description;
    public Object extras;

    /**
     * These lists start empty so findByKey and build can iterate them. placements must stay
     * non-null because build loops over it directly.
     */
    public List<AdCreative.KeyValue> keyValues = new ArrayList<>();
    public List<AdCreative.Placement> placements = new ArrayList<>();
    public List<TimedTracker> timedTrackers = new ArrayList<>();
    public EventTracker startTracker;
    public EventTracker endTracker;
    public List<EventTracker> timeEvents;

    public AdCreative.ImpressionSet impressionSet;

    public String clickUrl;

    public String groupId;

    public AdCreative.Config config;
    public String appLink;
    public List excludedTags;
    public List includedTags;
    public int maxImpressions;
    public String contentId;
    public String tag;

    public AdCreative build() {
        if (id != null && clickUrl != null && durationMs != null && videoUrl != null && expiryMs != null && size != null && skipOffset != null && background != null
                && startTracker != null
        ) {
            EventTracker end = endTracker;
        }

        // Collect every asset referenced by the creative and its placements
        List<AdException> assets = new ArrayList<>();
        // background is added first and without a null check; the other top-level images follow
        // only when set. Example: background B, logo L and one placement whose panel holds P1 and
        // P2 and whose tracker has one entry with pair.first F give [B, L, P1, P2, F]. Repeated
        // assets are kept, not merged.
        assets.add(background);

        if(logo != null) {
            assets.add(logo);
        }

        if(closeButton != null) {
            assets.add(closeButton);
        }

        if(overlayTop != null) {
            assets.add(overlayTop);
        }

        if(overlayBottom != null) {
            assets.add(overlayBottom);
        }

        for(AdCreative.Placement placement : placements) {
            if(placement.endCard != null && placement.endCard.image != null && placement.endCard.image.assets != null) {
                assets.addAll(placement.endCard.image.assets);
            }

            if (placement.background != null && placement.background.layout != null && placement.background.layout.items != null) {
                assets.addAll(placement.background.layout.items);
            }

            if(placement.panel != null && placement.panel.assets != null) {
                assets.addAll(placement.panel.assets);
            }

            if(placement.button != null && placement.button.assets != null) {
                assets.addAll(placement.button.assets);
            }

            // Collects this placement's tracker groups, whose entries are scanned after the style
            // pass. The local list shadows the builder's trackers field only inside this loop.
            List<TrackerGroup> trackers = new ArrayList<>();
            if(placement.tracker != null) trackers.add(placement.tracker);
            // Once style is set, style.shadow and style.fill are dereferenced without checks, so
            // both must be non-null. A set icon, label or toggle must also carry its image
            // objects, because image.asset, onImage.asset and offImage.asset are read directly.
            if(placement.style != null) {
                if (placement.style.shadow.primary != null && placement.style.shadow.primary.icon != null && placement.style.shadow.primary.icon.image.asset != null) {
                    assets.add(placement.style.shadow.primary.icon.image.asset);
                }
                if (placement.style.shadow.primary != null && placement.style.shadow.primary.label != null && placement.style.shadow.primary.label.image.asset != null) {
                    assets.add(placement.style.shadow.primary.label.image.asset);
                }
                if (placement.style.shadow.primary != null && placement.style.shadow.primary.toggle != null && placement.style.shadow.primary.toggle.onImage.asset != null) {
                    assets.add(placement.style.shadow.primary.toggle.onImage.asset);
                }
                if (placement.style.shadow.primary != null && placement.style.shadow.primary.toggle != null && placement.style.shadow.primary.toggle.offImage.asset != null) {
                    assets.add(placement.style.shadow.primary.toggle.offImage.asset);
                }

                if (placement.style.shadow.secondary != null && placement.style.shadow.secondary.icon != null && placement.style.shadow.secondary.icon.image.asset != null) {
                    assets.add(placement.style.shadow.secondary.icon.image.asset);
                }
                if (placement.style.shadow.secondary != null && placement.style.shadow.secondary.label != null && placement.style.shadow.secondary.label.image.asset != null) {
                    assets.add(placement.style.shadow.secondary.label.image.asset);
                }
                if (placement.style.shadow.secondary != null && placement.style.shadow.secondary.toggle != null && placement.style.shadow.secondary.toggle.onImage.asset != null) {
                    assets.add(placement.style.shadow.secondary.toggle.onImage.asset);
                }
                if (placement.style.shadow.secondary != null && placement.style.shadow.secondary.toggle != null && placement.style.shadow.secondary.toggle.offImage.asset != null) {
                    assets.add(placement.style.shadow.secondary.toggle.offImage.asset);
                }
                if (placement.style.shadow.secondary != null && placement.style.shadow.secondary.headerImage != null) {
                    assets.add(placement.style.shadow.secondary.headerImage);
                }
                if (placement.style.shadow.secondary != null && placement.style.shadow.secondary.footerImage != null) {
                    assets.add(placement.style.shadow.secondary.footerImage);
                }
                // The secondary tracker is added unchecked and its entries are read below, so a
                // set shadow.secondary needs a non-null tracker. secondaryTracker is optional.
                if (placement.style.shadow.secondary != null) {
                    trackers.add(placement.style.shadow.secondary.tracker);
                    if(placement.style.shadow.secondary.secondaryTracker != null) {
                        trackers.add(placement.style.shadow.secondary.secondaryTracker);
                    }
                }

                if (placement.style.fill.primary != null && placement.style.fill.primary.icon != null && placement.style.fill.primary.icon.image.asset != null) {
                    assets.add(placement.style.fill.primary.icon.image.asset);
                }
                if (placement.style.fill.primary != null && placement.style.fill.primary.label != null && placement.style.fill.primary.label.image.asset != null) {
                    assets.add(placement.style.fill.primary.label.image.asset);
                }
                if (placement.style.fill.primary != null && placement.style.fill.primary.backgroundImage != null) {
                    assets.add(placement.style.fill.primary.backgroundImage);
                }
                // units is a raw list cast to Unit, so each unit and its image must be set. Each
                // asset is added without a null check.
                if (placement.style.fill.primary != null && placement.style.fill.primary.units != null) {
                    for(Unit sf : (List<Unit>) placement.style.fill.primary.units) {
                        assets.add(sf.image.asset);
                    }
                }

                if (placement.style.fill.secondary != null && placement.style.fill.secondary.icon != null && placement.style.fill.secondary.icon.image.asset != null) {
                    assets.add(placement.style.fill.secondary.icon.image.asset);
                }
                if (placement.style.fill.secondary != null && placement.style.fill.secondary.label != null && placement.style.fill.secondary.label.image.asset != null) {
                    assets.add(placement.style.fill.secondary.label.image.asset);
                }
                if (placement.style.fill.secondary != null && placement.style.fill.secondary.backgroundImage != null) {
                    assets.add(placement.style.fill.secondary.backgroundImage);
                }

                if (placement.style.fill.secondary != null && placement.style.fill.secondary.headerImage != null) {
                    assets.add(placement.style.fill.secondary.headerImage);
                }
                if (placement.style.fill.secondary != null && placement.style.fill.secondary.footerImage != null) {
                    assets.add(placement.style.fill.secondary.footerImage);
                }
                // Same rule as for shadow.secondary: tracker is required and secondaryTracker is
                // optional.
                if (placement.style.fill.secondary != null) {
                    trackers.add(placement.style.fill.secondary.tracker);
                    if(placement.style.fill.secondary.secondaryTracker != null) {
                        trackers.add(placement.style.fill.secondary.secondaryTracker);
                    }
                }
            }

            // Each group's entries must be TrackerEntry objects with a non-null tracker. The
            // assets lists of sequence and collection are read without a check, while those of
            // images are checked. Assets are appended in the order asset, sequence, images, pair
            // first, pair second, collection.
            for (TrackerGroup tr : trackers) {
                for (TrackerEntry tsv : (List<TrackerEntry>) tr.entries) {
                    if (tsv.tracker.asset != null) {
                        assets.add(tsv.tracker.asset);
                    }

                    if (tsv.tracker.sequence != null) {
                        assets.addAll(tsv.tracker.sequence.assets);
                    }

                    if (tsv.tracker.images != null && tsv.tracker.images.assets != null) {
                        assets.addAll(tsv.tracker.images.assets);
                    }

                    if (tsv.tracker.pair != null && tsv.tracker.pair.first != null) {
                        assets.add(tsv.tracker.pair.first);
                    }

                    if (tsv.tracker.pair != null && tsv.tracker.pair.second != null) {
                        assets.add(tsv.tracker.pair.second);
                    }

                    if (tsv.tracker.collection != null) {
                        assets.addAll(tsv.tracker.collection.assets);
                    }
                }
            }
         }

        // trackers here is the builder's field, not the per-placement list, and assets becomes the
        // creative's trackedAssets.
        return new AdCreative(id, creativeType, clickUrl, durationMs, videoUrl, endCard, linkType, expiryMs, trackers, ratio, size, skipOffset, cacheType, playerConfig, redirectPolicy, clickPolicy, slotId, caption, viewTrackers, clickTrackers, priority,
                background, logo,
                closeButton, overlayTop, overlayBottom,
                title, extras, brand, subtitle, footer, description, keyValues, placements, timedTrackers, visibilityRatio, startTracker, endTracker, timeEvents, impressionSet, groupId, assets,
                config, appLink, excludedTags, includedTags, maxImpressions, contentId, tag
        );
    }
}
