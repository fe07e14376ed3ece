/*
 * Draws a fullscreen ad's template view, an optional background image and tappable overlay
 * controls, all driven by a LayoutSpec that turns four kinds of configuration into one shape.
 * After construction, show() binds the TemplateView, adds the image and template, and calls
 * refresh(), which rebuilds the info, action, mute and video-control views; onMeasure and
 * onLayoutChanged also go through refresh. Each overlay view is recorded in viewParams with its
 * DisplayMode, and SeekListener and AdViewHelper share that map to drive tap toggling and fading.
 * updateProgress and attachPage keep the seek bar, time label and mute icon in step with playback.
 */
package app.ad.view;

import app.ad.model.AdCreative;
import app.ad.model.AnchorPosition;
import app.ad.model.BlankSpaceClickType;
import app.ad.model.DisplayMode;
import app.ad.model.VideoClickType;
import app.ad.model.VideoSize;
import app.ads.config.layout.ActionType;
import app.ads.image.ImageLoader;

import ad.cache.AdViewHelper;
import ad.cache.AppHolder;
import ad.cache.DeviceInfoProvider;
import ad.cache.ErrorReporter;
import ad.cache.ViewBinder;

import adcache.CreativeSlot;

import adconfig.ActionConfig;
import adconfig.ActionSpec;
import common.AdException;
import adconfig.AdPreloader;
import adconfig.ControlConfig;
import adconfig.ElementSpec;
import adconfig.InfoConfig;
import adconfig.LayoutRatios;
import adconfig.MuteConfig;
import adconfig.ProgressSpec;
import adconfig.TimingConfig;

import adlayout.ActionElement;
import adlayout.ContentSource;
import adlayout.DisplayContent;
import adlayout.DisplayElement;
import adlayout.ElementLayout;

import adutil.ControlPair;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages the overlay elements:
 * info button, action button, mute button, and video controls.
 */
public class OverlayView extends FrameLayout implements ProgressAware, EventHost {

    static {
        OverlayView.class.toString();
    }

    /**
     * Copies one of four configuration sources into the same set of fields so the rest of the view
     * reads a single shape. A missing landscape layout or image falls back to the portrait one,
     * and only the ProgressSpec source carries a mute element.
     */
    static class LayoutSpec {

        public final app.ad.model.Orientation orientation;
        public final Boolean swipeEnabled;
        public final Boolean enabled;
        public final BlankSpaceClickType blankSpaceClick;
        public final TimingConfig timing;
        public final InfoConfig infoElement;
        public final ActionConfig actionElement;
        public final MuteConfig muteElement;
        public final ControlConfig controlConfig;

        public final ElementLayout portraitLayout;
        public final ElementLayout landscapeLayout;
        public final AdException portraitImage;
        public final AdException landscapeImage;

        public LayoutSpec(ElementSpec el) {
            orientation = el.orientation;
            swipeEnabled = el.swipeEnabled;
            enabled = el.enabled;
            blankSpaceClick = el.blankSpaceClick;
            timing = el.timing;
            infoElement = el.infoElement;
            actionElement = el.actionElement;
            // This source never gets a mute button, because refresh() skips the mute element while
            // it is null.
            muteElement = null;
            controlConfig = el.controlConfig;

            portraitLayout = el.portraitLayout;
            // With only a portrait layout given, both fields hold the same ElementLayout object,
            // so onMeasure's identity check never rebinds the template on rotation.
            landscapeLayout = el.landscapeLayout != null
                    ? el.landscapeLayout : portraitLayout;
            portraitImage = el.portraitImage;
            landscapeImage = el.landscapeImage != null
                    ? el.landscapeImage : portraitImage;
        }

        public LayoutSpec(ProgressSpec ps) {
            orientation = ps.orientation;
            swipeEnabled = ps.swipeEnabled;
            enabled = ps.enabled;
            blankSpaceClick = ps.blankSpaceClick;
            timing = ps.timing;
            infoElement = ps.infoElement;
            actionElement = ps.actionElement;
            muteElement = ps.muteElement;
            controlConfig = ps.controlConfig;

            portraitLayout = ps.portraitLayout;
            landscapeLayout = ps.landscapeLayout != null
                    ? ps.landscapeLayout : portraitLayout;
            portraitImage = ps.portraitImage;
            landscapeImage = ps.landscapeImage != null
                    ? ps.landscapeImage : portraitImage;
        }

        /**
         * Sources without a stored layout get one built from the creative's video size; that one
         * object serves both orientations, and no background image is shown.
         */
        public LayoutSpec(AdPreloader config, AdCreative creative) {
            orientation = config.orientation;
            swipeEnabled = config.swipeEnabled;
            enabled = config.enabled;
            VideoClickType videoClick = config.videoClick;
            blankSpaceClick = config.blankSpaceClick;
            timing = config.timing;
            infoElement = config.infoElement;
            actionElement = config.actionElement;
            muteElement = null;
            controlConfig = config.controlConfig;

            portraitLayout = buildLayout(videoClick, creative);
            landscapeLayout = portraitLayout;
            portraitImage = null;
            landscapeImage = null;
        }

        public LayoutSpec(ActionSpec ad, AdCreative creative) {
            orientation = ad.orientation;
            swipeEnabled = ad.swipeEnabled;
            enabled = ad.enabled;
            VideoClickType videoClick = ad.videoClick;
            blankSpaceClick = ad.blankSpaceClick;
            timing = ad.timing;
            infoElement = ad.infoElement;
            actionElement = ad.actionElement;
            muteElement = null;
            controlConfig = ad.controlConfig;

            portraitLayout = buildLayout(videoClick, creative);
            landscapeLayout = portraitLayout;
            portraitImage = null;
            landscapeImage = null;
        }

        /**
         * Builds a layout sized exactly to the creative: one full-size display element, plus one
         * full-size action element when videoClick asks for a tap action. For a 1280x720 creative
         * with videoClick at ordinal 1, the result is a 1280x720 layout with one display and one
         * action element, each at (0,0) spanning 1280x720.
         */
        public final ElementLayout buildLayout(VideoClickType videoClick, AdCreative creative) {
            VideoSize size = creative.size;
            int width = size.width;
            int height = size.height;
            List<ActionElement> actions = new ArrayList<>();
            if (videoClick != VideoClickType.NONE
                    && videoClick != VideoClickType.DISPLAY_ELEMENTS) {
                ActionType at = null;
                // Ordinal 1 gives PAUSE_RESUME and ordinal 2 gives REDIRECT; any other ordinal
                // that passes the check above leaves the action type null.
                switch (videoClick.ordinal()) {
                    case 1: at = ActionType.PAUSE_RESUME; break;
                    case 2: at = ActionType.REDIRECT; break;
                }
                actions.add(new ActionElement(at, 0, 0, 1, width, height, null, null));
            }
            List<DisplayElement> displays = new ArrayList<>();
            // The content source gets null here; this layout only fixes where the display element
            // sits and how large it is.
            DisplayContent content = DisplayContent.of(new ContentSource(null));
            displays.add(new DisplayElement(content, 0, 0, 1, width, height, null));
            return new ElementLayout(width, height, displays, actions);
        }
    }

    public final Activity activity;
    public final BaseAdView host;
    public final CreativeSlot session;
    public final FullscreenAd config;
    public final LayoutSpec state;
    /**
     * Cast to DeviceInfoProvider in addPositionedView, so the object passed in must implement that
     * interface or the cast throws.
     */
    public final AdContent hostOwner;
    public final ViewBinder listener;
    public AdWebView.HtmlListener adapterRef;
    public TemplateView.ClickCallback styleRef;
    /**
     * Handed to the template in show() only when the spec's swipeEnabled is true.
     */
    public final SwipeDismissListener.SwipeListener imageConfig;
    public final TemplateView mapView;
    public final ImageLoader imageLoader;
    /**
     * Replaced in show() by the loader's view when a background image exists; the placeholder made
     * in the constructor is never attached by this class.
     */
    public ImageView imageView;
    /**
     * Keys are overlay views and values their DisplayMode; views whose mode kept them detached are
     * still recorded, which is what lets onTap find and show them later.
     */
    public final Map viewParams = new HashMap<>();
    /**
     * Stays null until refresh() runs with a controlConfig; while it is null, updateProgress only
     * runs attachPage.
     */
    public VideoControlsView progressOverlay = null;
    /**
     * Mute icons shown when config.isReady() is true (primary) or false (secondary); either is
     * null if createView returned null.
     */
    public View primaryView;
    public View secondaryView;
    /**
     * Null means no mute button has been built; attachPage checks it before touching either icon.
     */
    public FrameLayout container = null;
    /**
     * Both dimensions are MATCH_PARENT (-1); the two mute icons share this object because
     * attachPage keeps only one of them in the container at a time.
     */
    public final FrameLayout.LayoutParams fullSizeParams =
            new FrameLayout.LayoutParams(-1, -1);
    /**
     * Last measure specs handled, both starting at 0; onMeasure rebuilds only when either one
     * differs.
     */
    public int lastWidthSpec;
    public int lastHeightSpec;

    /**
     * Only stores collaborators and creates the TemplateView and a placeholder ImageView; nothing
     * is attached to the view tree until show() runs.
     */
    public OverlayView(Activity activity, BaseAdView host, CreativeSlot session,
                       FullscreenAd config, LayoutSpec state, AdContent hostOwner,
                       ViewBinder listener, AdWebView.HtmlListener adapterRef,
                       TemplateView.ClickCallback styleRef,
                       SwipeDismissListener.SwipeListener imageConfig, ImageLoader imageLoader) {
        super(activity);
        this.activity = activity;
        this.host = host;
        this.session = session;
        this.config = config;
        this.state = state;
        this.hostOwner = hostOwner;
        this.listener = listener;
        this.adapterRef = adapterRef;
        this.styleRef = styleRef;
        this.mapView = new TemplateView(activity, AppHolder.getInstance().adLoader);
        this.imageView = new ImageView(activity);
        this.imageConfig = imageConfig;
        this.imageLoader = imageLoader;
    }

    /**
     * Static accessors the listener classes in this package use to reach the overlay's ad, spec,
     * view map and controls view.
     */
    public static FullscreenAd getConfig(OverlayView overlay) {
        return overlay.config;
    }

    public static LayoutSpec getState(OverlayView overlay) {
        return overlay.state;
    }

    public static Map getViewMap(OverlayView overlay) {
        return overlay.viewParams;
    }

    public static VideoControlsView getProgressOverlay(OverlayView overlay) {
        return overlay.progressOverlay;
    }

    /**
     * This two-argument form comes from an implemented interface, not View's four-argument
     * callback; it forwards the size to the template view.
     */
    @Override
    public void onSizeChanged(int w, int h) {
        this.mapView.updateProgress(w, h);
    }

    /**
     * current is in the same units as progressOverlay.duration. The seek bar is left alone while
     * the user drags it so playback updates don't move the thumb under a finger, but the time
     * label and control icons still update.
     */
    public void updateProgress(int current) {
        if (this.progressOverlay != null) {
            if (!this.progressOverlay.seeking) {
                // Multiplying before dividing keeps integer precision: max 1000, current 15000,
                // duration 60000 gives 1000*15000/60000 = 250.
                this.progressOverlay.seekBar.setProgress(
                        this.progressOverlay.seekBar.getMax() * current / this.progressOverlay.duration);
            }
            this.progressOverlay.timeLabel.setText(this.progressOverlay.formatTime(current));
            // Each control icon is swapped only when bitmapFor returns a bitmap; a null result
            // keeps the icon it already shows.
            for (ControlPair pair : (List<ControlPair>) this.progressOverlay.controls) {
                Bitmap bitmap = this.progressOverlay.bitmapFor(pair.key);
                if (bitmap != null) {
                    ((ImageView) pair.view).setImageBitmap(bitmap);
                }
            }
        }
        // Runs on every tick, even without controls, so the mute icon keeps following
        // config.isReady().
        attachPage();
    }

    /**
     * Records the view's mode first, so it is tracked even when it is not attached now, then
     * attaches it only if the mode calls for that.
     */
    public void addOverlayView(View view, FrameLayout.LayoutParams params, DisplayMode mode) {
        this.viewParams.put(view, mode);
        view.setLayoutParams(params);
        // Ordinal 0 attaches at once; ordinal 1 attaches only when timing is enabled and then
        // starts a fade with fadeDuration if one is set; any other mode is recorded but left
        // detached.
        switch (mode.ordinal()) {
            case 0:
                addView(view);
                break;
            case 1:
                if (this.state.timing != null && this.state.timing.enabled) {
                    addView(view);
                    if (this.state.timing.fadeDuration != null) {
                        AdViewHelper.fadeOut(view, this.state.timing.fadeDuration);
                    }
                }
                break;
        }
    }

    /**
     * Sizes the view from its ratio-based layout against the host's orientation and screen width,
     * sets gravity from the anchor, and passes it on to addOverlayView with its mode.
     */
    public void addPositionedView(View view, LayoutRatios layout, AnchorPosition anchor,
                                  DisplayMode mode) {
        Orientation orientation = ((DeviceInfoProvider) this.hostOwner).getOrientation();
        int screenWidth = ((DeviceInfoProvider) this.hostOwner).getScreenWidth();
        ((DeviceInfoProvider) this.hostOwner).getScreenHeight();
        FrameLayout.LayoutParams params =
                AdViewHelper.newLayoutParams(orientation, layout, screenWidth);
        AdViewHelper.applyGravity(params, anchor);
        addOverlayView(view, params, mode);
    }

    /**
     * Reacts to a tap on the overlay's empty area by blankSpaceClick: ordinal 1 forwards to the
     * controller, ordinal 2 finishes the ad with the spec's enabled flag, and ordinal 3 toggles
     * ON_TAP elements; null or any other ordinal does nothing.
     */
    public void onTap() {
        BlankSpaceClickType blankSpaceClick = this.state.blankSpaceClick;
        if (blankSpaceClick == null) {
            return;
        }
        switch (blankSpaceClick.ordinal()) {
            case 1:
                this.config.controller.onBlankSpaceClick();
                break;
            case 2:
                this.config.finish(this.state.enabled);
                break;
            case 3:
                // ON_TAP elements: show them all if none is attached, otherwise hide them.
                Map views = this.viewParams;
                TimingConfig timing = this.state.timing;
                boolean anyVisible = false;
                // A view counts as visible when it has a parent, and the first attached ON_TAP
                // view ends the search.
                for (Map.Entry entry : (Set<Map.Entry>) views.entrySet()) {
                    View view = (View) entry.getKey();
                    if ((DisplayMode) entry.getValue() == DisplayMode.ON_TAP && view.getParent() != null) {
                        anyVisible = true;
                        break;
                    }
                }
                if (!anyVisible) {
                    // Every tracked view goes to updateVisibility with the spec's timing, not only
                    // the ON_TAP ones.
                    for (View view : (Set<View>) views.keySet()) {
                        AdViewHelper.updateVisibility(views, view, this, timing);
                    }
                } else {
                    for (Map.Entry entry : (Set<Map.Entry>) views.entrySet()) {
                        View view = (View) entry.getKey();
                        if ((DisplayMode) entry.getValue() == DisplayMode.ON_TAP) {
                            // Only ON_TAP views are faded, with zero duration; views with other
                            // modes stay as they are.
                            AdViewHelper.fadeOut(view, 0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the overlay elements, which take their sizes from the host's screen metrics rather
     * than from w and h.
     */
    public void onLayoutChanged(int w, int h) {
        refresh();
    }

    /**
     * Removes only the template's children; the template itself stays attached to this view.
     */
    public void clearMap() {
        this.mapView.removeAllViews();
    }

    /**
     * Call once after construction. Binds the template to the host, session and callbacks,
     * registers it with the ViewBinder, then adds the background image and the template before
     * building the controls.
     */
    public void show() {
        this.mapView.eventListener = this;
        this.mapView.bind(this.host, this.session, this.adapterRef,
                this.styleRef, this.state.swipeEnabled ? this.imageConfig : null);
        this.listener.attach(this.mapView);
        // Chosen by the view's current size; before the first layout both sizes are 0, so 0 > 0 is
        // false and the portrait image is used.
        AdException logo = getWidth() > getHeight() ? this.state.landscapeImage : this.state.portraitImage;
        if (logo != null) {
            this.imageView = this.imageLoader.createImageView(this.activity, logo);
            // Gravity 17 is Gravity.CENTER. The image is added before the template, so it draws
            // behind it.
            addView(this.imageView,
                    new FrameLayout.LayoutParams(-1, -1, 17));
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Starts at 0x0; onMeasure replaces these params with the aspect-fitted size.
        addView(this.mapView,
                new FrameLayout.LayoutParams(0, 0, 17));
        // Controls are added after the template, so as later children they draw on top of it.
        refresh();
    }

    public void hideControls() {
        AdViewHelper.removeAllViews(this.viewParams.keySet());
    }

    /**
     * Rebuilds every overlay element from the spec: it removes the tracked views, resets the
     * background click handler, then creates the info, action, mute and video-control views in
     * that order, each only when its config is present. New view objects are made on each call, so
     * anything held only by the previous views is dropped.
     */
    public void refresh() {
        AdViewHelper.removeAllViews(viewParams.keySet());
        setOnClickListener(new BackgroundClickListener(this));
        if (this.state.infoElement != null) {
            // createView can return null, and then the button is skipped entirely.
            View infoBtn = AdViewHelper.createView(
                    this.activity, this.imageLoader, this.state.infoElement.asset);
            if (infoBtn != null) {
                infoBtn.setOnClickListener(new InfoClickListener(this));
                addPositionedView(infoBtn, this.state.infoElement.layout,
                        this.state.infoElement.anchor, this.state.infoElement.mode);
            }
        }
        if (this.state.actionElement != null) {
            View actionBtn = AdViewHelper.createView(
                    this.activity, this.imageLoader, this.state.actionElement.asset);
            if (actionBtn != null) {
                actionBtn.setOnClickListener(new ActionClickListener(this));
                addPositionedView(actionBtn, this.state.actionElement.layout,
                        this.state.actionElement.anchor, this.state.actionElement.mode);
            }
        }
        if (this.state.muteElement != null) {
            // Both mute icons are built up front; attachPage shows one and keeps the other
            // detached.
            this.primaryView = AdViewHelper.createView(
                    this.activity, this.imageLoader, this.state.muteElement.asset);
            this.secondaryView = AdViewHelper.createView(
                    this.activity, this.imageLoader, this.state.muteElement.mutedAsset);
            this.container = new FrameLayout(this.activity);
            // Must come after container is assigned, since attachPage does nothing while container
            // is null.
            attachPage();
            // The listener sits on the container, not on the icons, so the tap area stays the same
            // whichever icon is shown.
            this.container.setOnClickListener(new MuteClickListener(this));
            addPositionedView(this.container, this.state.muteElement.layout,
                    this.state.muteElement.anchor, this.state.muteElement.mode);
        }
        if (this.state.controlConfig != null) {
            // A new controls view replaces any earlier one; updateProgress and SeekListener reach
            // it through progressOverlay.
            this.progressOverlay = new VideoControlsView(
                    this.activity, this.config, this.hostOwner,
                    this.state.controlConfig, new SeekListener(this));
            // Always anchored at BOTTOM_CENTER and sized by the controls view's own layoutRatios.
            addPositionedView(this.progressOverlay, this.progressOverlay.layoutRatios,
                    AnchorPosition.BOTTOM_CENTER, this.state.controlConfig.mode);
        }
    }

    /**
     * Shows the primary mute icon when config.isReady() is true and the secondary one otherwise.
     * The other icon is detached first, and an icon is added only when it has no parent, since
     * Android's addView throws for a child that already has one. Repeated calls from every
     * progress tick therefore leave the container unchanged until isReady() flips.
     */
    public final void attachPage() {
        if (this.container != null && this.state.muteElement != null) {
            if (this.config.isReady()) {
                AdViewHelper.detachFromParent(this.secondaryView);
                if (this.primaryView != null
                        && this.primaryView.getParent() == null) {
                    this.container.addView(this.primaryView, this.fullSizeParams);
                }
            } else {
                AdViewHelper.detachFromParent(this.primaryView);
                if (this.secondaryView != null
                        && this.secondaryView.getParent() == null) {
                    this.container.addView(this.secondaryView, this.fullSizeParams);
                }
            }
        }
    }

    /**
     * Does the work only when the measure specs change, because each pass ends in refresh(), which
     * rebuilds all overlay views. On any throwable the error is reported and super.onMeasure still
     * runs, so the view always sets a measured size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            if (this.lastWidthSpec != widthMeasureSpec
                    || this.lastHeightSpec != heightMeasureSpec) {
                this.lastWidthSpec = widthMeasureSpec;
                this.lastHeightSpec = heightMeasureSpec;
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                ElementLayout current = this.mapView.template;
                // The landscape layout is picked when the available width is greater than the
                // height; the template is rebound only when the chosen ElementLayout is a
                // different object.
                ElementLayout target = maxWidth > maxHeight
                        ? this.state.landscapeLayout : this.state.portraitLayout;
                if (current != target) {
                    this.mapView.bindTemplate(target);
                }
                // Fit the template's aspect ratio inside the measured size.
                ElementLayout template = this.mapView.template;
                FrameLayout.LayoutParams params;
                // With no template yet, the template view gets zero size.
                if (template == null) {
                    params = new FrameLayout.LayoutParams(0, 0);
                } else {
                    // Cross-multiplying compares aspect ratios without floats. Measured 1080x1920
                    // with a 1280x720 template gives 777600 < 2457600, so the width is 1080 and
                    // the height 777600/1280 = 607, centered with gravity 17 and empty bands above
                    // and below.
                    int scaledHeight = maxWidth * template.height;
                    int scaledWidth = maxHeight * template.width;
                    params = scaledHeight < scaledWidth
                            ? new FrameLayout.LayoutParams(maxWidth, scaledHeight / template.width, 17)
                            : new FrameLayout.LayoutParams(scaledWidth / template.height, maxHeight, 17);
                }
                this.mapView.setLayoutParams(params);
                refresh();
            }
        } catch (Throwable th) {
            ErrorReporter.reportThrowable(th);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Maps the requested orientation and the current display rotation
     * to an ActivityInfo screen orientation value.
     */
    public int getScreenOrientation() {
        Activity activity = this.activity;
        app.ad.model.Orientation orientation = this.state.orientation;
        // The "window" service is Context.WINDOW_SERVICE; getRotation returns 0 to 3 for the
        // display's quarter turns.
        int rotation =
                ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getRotation();
        // Results are ActivityInfo values: 1 portrait, 0 landscape, 9 reverse portrait, 8 reverse
        // landscape, -1 unspecified.
        switch (orientation.ordinal()) {
            case 0:
                // Ordinal 0 locks to whichever way the display is turned now, so rotation 2 yields
                // 9.
                switch (rotation) {
                    case 0: return 1;
                    case 1: return 0;
                    case 2: return 9;
                    case 3: return 8;
                    default: return 1;
                }
            case 1:
                // Ordinal 1 keeps landscape and uses the reversed form only at rotation 3; ordinal
                // 2 below keeps portrait, reversed only at rotation 2.
                return rotation == 3 ? 8 : 0;
            case 2:
                return rotation == 2 ? 9 : 1;
            default:
                return -1;
        }
    }
}
