/*
 * Builds the clickable and control views that sit over an ad creative, and removes them again.
 * populate first places an optional background image and a close box in container, scaling each
 * rectangle from the creative's own coordinate size to layoutConfig.buttonSize. It then creates
 * close, sound and banner views through LayoutFactory and adds to overlayParent only those that
 * the format's placement rules switch on. clear detaches every view populate may have made.
 * getView returns bannerFrame, which stays null until populate has run, and the static accessors
 * let the anonymous click listener reach renderer and controller.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import adcache.CreativeSlot;
import app.ads.image.ImageLoader;
import app.ad.model.AdCreative;
import app.ad.model.AdCreative.Placement.Corner;
import app.ad.model.AdCreative.Placement.PlacementLayout;
import app.ad.model.AdCreative.Placement.PlacementRules;
import app.ad.model.AdCreative.Placement.ViewThroughMode;
import ad.cache.AdViewHelper;
import ad.cache.ErrorReporter;
import ad.cache.LayoutFactory;

import com.five_corp.ad.FiveAdFormat;

public class AdOverlayLayout implements AdLayoutable {

    public final AdController controller;
    public final CreativeSlot adData;
    public final AdLayoutHelper layoutConfig;
    public final PlacementLayout presenterState;
    public final ImageLoader formatResources;
    public final FrameLayout container;
    public final FrameLayout overlayParent;
    public final Context context;
    public final PlaybackView renderer;
    /**
     * These views are created by populate and are null before it runs; clear only detaches them,
     * so the fields keep pointing at the old views afterwards.
     */
    public FrameLayout bannerFrame;
    public View topView;
    public View middleView;
    public ImageView imageView;
    public View bottomView;

    public AdOverlayLayout(
            Context context,
            CreativeSlot adData,
            AdLayoutHelper layoutConfig,
            PlaybackView renderer,
            FrameLayout container,
            FrameLayout overlayParent,
            AdController controller,
            PlacementLayout presenterState,
            ImageLoader formatResources) {

        this.context = context;
        this.adData = adData;
        this.layoutConfig = layoutConfig;
        this.renderer = renderer;
        this.container = container;
        this.overlayParent = overlayParent;
        this.controller = controller;
        this.presenterState = presenterState;
        this.formatResources = formatResources;
    }

    @Override
    public void populate() {
        AdCreative creative = adData.creative;

        // The image is added only when the creative has a background and presenterState supplies
        // an image rectangle; otherwise imageView stays null.
        if (creative.background != null) {
            if (this.presenterState.image != null) {
                imageView = formatResources.createImageView(context, creative.background);
                // Each coordinate is multiplied before the integer division so precision is kept:
                // with creative width 320, buttonSize width 640 and image width 100, the view is
                // 100*640/320 = 200 px wide. A creative size of zero on either axis throws
                // ArithmeticException.
                int width = this.presenterState.image.width * this.layoutConfig.buttonSize.width / creative.size.width;
                int height = this.presenterState.image.height * this.layoutConfig.buttonSize.height / creative.size.height;
                int left = this.presenterState.image.left * this.layoutConfig.buttonSize.width / creative.size.width;
                int top = this.presenterState.image.top * this.layoutConfig.buttonSize.height / creative.size.height;
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, height);
                imageParams.setMargins(left, top, 0, 0);
                container.addView(imageView, imageParams);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Swallows clicks on the image.
                    }
                });
            }
        }

        // topView covers the close rectangle, scaled the same way as the image;
        // presenterState.close has no null check, so it must be set.
        topView = new View(context);

        int width = this.presenterState.close.width * this.layoutConfig.buttonSize.width / creative.size.width;
        int height = this.presenterState.close.height * this.layoutConfig.buttonSize.height / creative.size.height;
        int left = this.presenterState.close.left * this.layoutConfig.buttonSize.width / creative.size.width;
        int top = this.presenterState.close.top * this.layoutConfig.buttonSize.height / creative.size.height;

        FrameLayout.LayoutParams closeBoxParams = new FrameLayout.LayoutParams(width, height);
        closeBoxParams.setMargins(left, top, 0, 0);
        container.addView(topView, closeBoxParams);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any Throwable from the controller or player is reported through ErrorReporter
                // instead of escaping the click callback.
                try {
                    AdOverlayLayout.getController(AdOverlayLayout.this).handleClick(AdOverlayLayout.getRenderer(AdOverlayLayout.this).player.d());
                } catch (Throwable t) {
                    ErrorReporter.reportThrowable(t);
                }
            }
        });

        // formatAsset may be null, and then the middle, bottom and banner checks are all false, so
        // only the fullscreen case can add a view.
        PlacementRules formatAsset = this.layoutConfig.getFormatAsset(adData.format, this.controller.getAdInfo());
        // All three views are created even if none is added below, so clear always has instances
        // to detach.
        middleView = LayoutFactory.createCloseButton(context, this.renderer, this.controller);
        bottomView = LayoutFactory.createSoundButton(context, this.renderer, this.controller);
        bannerFrame = LayoutFactory.createBannerFrame(context, this.controller);

        // Both interstitial formats always get middleView, whatever the placement rules say.
        boolean isFullscreen = adData.format == FiveAdFormat.INTERSTITIAL_LANDSCAPE
                || adData.format == FiveAdFormat.INTERSTITIAL_PORTRAIT;

        // Each view reads a different mode field: middle uses afterMode, bottom uses mode and
        // banner uses beforeMode. Only ALL_TIME and AFTER_VIEW_THROUGH count as on.
        boolean hasMiddle = formatAsset != null
                && (formatAsset.afterMode == ViewThroughMode.ALL_TIME
                || formatAsset.afterMode == ViewThroughMode.AFTER_VIEW_THROUGH);

        boolean hasBottom = formatAsset != null
                && (formatAsset.mode == ViewThroughMode.ALL_TIME
                || formatAsset.mode == ViewThroughMode.AFTER_VIEW_THROUGH);

        boolean hasBanner = formatAsset != null
                && (formatAsset.beforeMode == ViewThroughMode.ALL_TIME
                || formatAsset.beforeMode == ViewThroughMode.AFTER_VIEW_THROUGH);

        if (isFullscreen || hasMiddle) {
            // With formatAsset present the size comes from endRatio: a 1080 px wide container and
            // endRatio 0.1 give (int) 108. Without it the fixed fallback ratio applies.
            double scale = formatAsset != null ? formatAsset.endRatio : 0.09375;
            overlayParent.addView(middleView, LayoutFactory.cornerLayoutParams(
                    Corner.TOP_RIGHT,
                    (int) (layoutConfig.containerSize.width * scale),
                    0,
                    layoutConfig.containerSize.width,
                    layoutConfig.containerSize.height));
        }

        if (hasBottom) {
            // formatAsset is non-null here because hasBottom requires it.
            overlayParent.addView(bottomView, LayoutFactory.cornerLayoutParams(
                    Corner.TOP_LEFT,
                    (int) (layoutConfig.containerSize.width * formatAsset.startRatio),
                    0,
                    layoutConfig.containerSize.width,
                    layoutConfig.containerSize.height));
        }

        if (hasBanner) {
            // Unlike the other two views, the banner is bounded by the ad's right and bottom edges
            // (adBounds origin plus buttonSize), not by the container size.
            overlayParent.addView(bannerFrame, LayoutFactory.cornerLayoutParams(
                    Corner.BOTTOM_RIGHT,
                    (int) (layoutConfig.containerSize.width * formatAsset.replayRatio),
                    0,
                    layoutConfig.adBounds.left + layoutConfig.buttonSize.width,
                    layoutConfig.adBounds.top + layoutConfig.buttonSize.height));
        }

    }

    @Override
    public void show() {

    }

    @Override
    public FrameLayout getView() {
        // Only bannerFrame is exposed, and it is null before populate.
        return bannerFrame;
    }


    @Override
    public void clear() {
        // This detaches the same set of views that populate creates; imageView may be null if no
        // image was added.
        AdViewHelper.detachFromParent(imageView);
        AdViewHelper.detachFromParent(topView);
        AdViewHelper.detachFromParent(middleView);
        AdViewHelper.detachFromParent(bottomView);
        AdViewHelper.detachFromParent(bannerFrame);
    }

    public static PlaybackView getRenderer(AdOverlayLayout referenceAd) {
        return referenceAd.renderer;
    }

    public static AdController getController(AdOverlayLayout referenceAd) {
        return referenceAd.controller;
    }
}
