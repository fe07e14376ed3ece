/*
 * Abstract FrameLayout base that hosts an ad creative inside an inner ContainerView and measures
 * how much of it is on screen. The static create factory picks the video or image subclass from
 * the creative's type, and subclasses supply playback state and lifecycle hooks. Layout runs from
 * setSizeSpec, which marks layoutDirty, to onMeasure, which calls updateLayout to resize and
 * offset every child of the container. Window focus is tracked between attach and detach and feeds
 * computeVisibleRatio, together with the tracked-view exclusions. lock is taken when this shared
 * state is written.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import ad.cache.AdEventHub;
import ad.cache.AdUpdateScheduler;
import ad.cache.AdViewHelper;
import ad.cache.ErrorReporter;
import ad.cache.Logger2;

import adcache.CreativeSlot;

import app.Diagnostics;
import app.ads.image.ImageLoader;
import app.ad.model.VideoSize;

import com.five_corp.ad.CreativeType;

import layout.SizeSpec;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import localcache.LocalCacheFileCollection;

import slot.AdSlot;

import settings.DebugSettings;

import state.StateStore;

import tracking.ViewTracker;
import util.WeakRefRegistry;

import widget.ContainerView;

public abstract class BaseAdView extends FrameLayout {

    /**
     * Crop window for the content. width, height and the offsets build the content params, while
     * contentWidth and contentHeight size the container itself in the constructor.
     */
    static class CropSpec {
        public final int width;
        public final int height;
        public final int offsetX;
        public final int offsetY;
        public final int contentWidth;
        public final int contentHeight;

        public CropSpec(int width, int height, int offsetX, int offsetY, int contentWidth, int contentHeight) {
            this.width = width;
            this.height = height;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.contentWidth = contentWidth;
            this.contentHeight = contentHeight;
        }
    }

    static {
        BaseAdView.class.toString();
    }

    public final Context context;
    public final Handler mainHandler;
    /**
     * Holds the views registered through addTrackedView. computeVisibleRatio neither counts them
     * as occluders nor scans the siblings beneath a registered parent.
     */
    public final WeakRefRegistry viewTracker;

    public final AdUpdateScheduler tracker;
    public final DebugSettings options;
    /**
     * Holds the PositionObserver that taps report to. The click listener and onTap read it, and
     * getCallbackRef exposes it to outside code.
     */
    public final AtomicReference callbackRef = new AtomicReference();

    public final VideoSize screenSize;

    /**
     * Holds the last raw MeasureSpec values seen by onMeasure, mode bits included, rather than
     * pixel sizes; they let onMeasure skip repeated layout work.
     */
    public int measuredWidth;
    public int measuredHeight;

    public final ContainerView adContainer;
    /**
     * Taken when writing windowFocused, sizeSpec and layoutDirty, and when adding children or
     * tracked views.
     */
    public final Object lock = new Object();
    public SizeSpec sizeSpec = null;
    /**
     * Set by setSizeSpec when the spec changes, so the next onMeasure calls updateLayout even if
     * the measure specs are the same.
     */
    public boolean layoutDirty = false;

    public boolean windowFocused = true;
    public final ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener;

    public BaseAdView(Context context, VideoSize screenSize, CropSpec crop, AdUpdateScheduler tracker, DebugSettings options, boolean touchable) {
        super(context);

        this.context = context;
        this.screenSize = screenSize;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.tracker = tracker;
        this.options = options;
        this.viewTracker = new WeakRefRegistry();

        // Example: crop width 1000 with offsetX 100 gives the content params leftMargin -100 and
        // rightMargin 900. The container itself gets contentWidth x contentHeight.
        if (crop != null) {
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(crop.width, crop.height);
            contentParams.leftMargin = -crop.offsetX;
            contentParams.topMargin = -crop.offsetY;
            contentParams.rightMargin = crop.width - crop.offsetX;
            contentParams.bottomMargin = crop.height - crop.offsetY;
            ContainerView adContainer = this.adContainer = new ContainerView(context, contentParams);
            addView(adContainer, new FrameLayout.LayoutParams(crop.contentWidth, crop.contentHeight));
        } else {
            // Without a crop, the container fills this view (-1 is MATCH_PARENT) and starts with
            // zero-size content params until updateLayout runs.
            ContainerView adContainer = this.adContainer = new ContainerView(context, new FrameLayout.LayoutParams(0, 0));
            addView(adContainer, new FrameLayout.LayoutParams(-1, -1));
        }

        // Forwards focus changes to setWindowFocused. It is registered in onAttachedToWindow and
        // removed in onDetachedFromWindow.
        this.windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
            public void onWindowFocusChanged(boolean hasFocus) {
                BaseAdView.this.setWindowFocused(hasFocus);
            }
        };

        if (touchable) {
            adContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throwables from the callback go to ErrorReporter instead of propagating out
                    // of onClick.
                    try {
                        final PositionObserver callback = (PositionObserver) callbackRef.get();
                        if (callback != null) {
                            callback.onProgressUpdate(BaseAdView.this);
                        }
                    } catch (Throwable e) {
                        ErrorReporter.reportThrowable(e);
                    }
                }
            });
        }
    }

    public static app.ad.view.BaseAdView create(Context context, Logger2 logger, AdEventHub loader,
                                                 LocalCacheFileCollection cache, CreativeSlot config, AdSlot slot,
                                                 app.ad.view.PlaybackListener playbackCallback, ViewTracker visibilityTracker,
                                                 AdUpdateScheduler adUpdateScheduler, ImageLoader imageLoader,
                                                 DebugSettings options, StateStore store, boolean isPlayable) {
        final CreativeType type = config.creative.creativeType;
        // Ordinal 1 builds the video view and ordinal 2 the image view. Ordinal 0 and any other
        // value throw, with the type's value in the message.
        switch (type.ordinal()) {
            case 1:
                return new MoviePlayerView2(context, logger, loader, cache, config, slot, playbackCallback,
                                null, false, 200L, adUpdateScheduler, imageLoader, options, store, isPlayable);
            case 2:
                return new ImageAdView(context, config, playbackCallback, visibilityTracker, adUpdateScheduler, imageLoader, options);
            default:
                throw new RuntimeException(Diagnostics.newBuilder("Unknown CreativeType: ").append(type.value).toString());
        }
    }

    /** A tap on the creative from outside the view: the tap callback gets the view, as a container click does. */
    public void onTap() {
        PositionObserver callback = (PositionObserver) callbackRef.get();
        if (callback != null) {
            callback.onProgressUpdate(this);
        }
    }

    /**
     * Lets code outside the class set or read the tap callback.
     */
    public static AtomicReference getCallbackRef(BaseAdView view) {
        return view.callbackRef;
    }

    public abstract boolean isPaused();

    public abstract boolean isEnded();

    public abstract boolean isReady();

    public abstract boolean isAudioEnabled();

    public abstract void setAutoPlay(boolean enabled);

    public abstract void seekTo(int position);

    public abstract void setAudioEnabled(boolean enabled);

    public abstract boolean isPlaying();

    public abstract int getProgress();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    /**
     * Returns 0 when the window lacks focus, when AdViewHelper.isViewVisible rejects this view, or
     * when the container has no on-screen part. Otherwise it returns the visible area of
     * adContainer divided by its full area.
     */
    public double computeVisibleRatio() {
        if (windowFocused && AdViewHelper.isViewVisible(context, this)) {
            final View viewRef = this.adContainer;
            final boolean campaign = this.options.simpleVisibilityCheck;

            Set exclusions = this.viewTracker.getViews();
            int screenArea = viewRef.getWidth() * viewRef.getHeight();
            Rect visibleRect = new Rect();
            if (!viewRef.getGlobalVisibleRect(visibleRect)) {
                return 0.0;
            } else if (campaign) {
                return (double) AdViewHelper.area(visibleRect) / (double) screenArea;
            } else {
                // Full mode walks from the container up through each View ancestor. At each level
                // it trims visibleRect by the siblings drawn above and multiplies in that level's
                // scale.
                double totalScale = 1.0;
                View current = viewRef;

                while (current != null) {
                    ViewParent parentRef = current.getParent();
                    // Parents that are tracked views are not scanned, but the scale of the current
                    // level still counts.
                    if (parentRef != null && parentRef instanceof ViewGroup && !exclusions.contains(parentRef)) {
                        ViewGroup parent = (ViewGroup) parentRef;
                        boolean found = false;
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View sibling = parent.getChildAt(i);
                            if (sibling == current) {
                                found = true;
                                continue;
                            }
                            if (!sibling.isShown()) continue;
                            if (sibling.getAlpha() <= 0) continue;
                            if (sibling instanceof ViewGroup && ((ViewGroup) sibling).getChildCount() == 0) continue;
                            // Siblings at a lower elevation lie beneath, so only siblings at an
                            // equal or higher elevation can cover the view.
                            if (AdViewHelper.elevation(current) > AdViewHelper.elevation(sibling)) continue;
                            // Siblings before this view at the same elevation are drawn beneath it
                            if (AdViewHelper.elevation(current) == AdViewHelper.elevation(sibling) && !found) continue;
                            if (exclusions.contains(sibling)) continue;
                            Rect siblingRect = new Rect();
                            if (sibling.getGlobalVisibleRect(siblingRect)) {
                                // Rects that only touch or miss each other leave visibleRect
                                // unchanged.
                                if (visibleRect.right <= siblingRect.left
                                        || visibleRect.bottom <= siblingRect.top
                                        || siblingRect.right <= visibleRect.left
                                        || siblingRect.bottom <= visibleRect.top) {
                                    continue;
                                }
                                // Keep the largest strip not covered by the sibling
                                Rect leftArea = new Rect(0, 0, 0, 0);
                                if (visibleRect.left < siblingRect.left) {
                                    leftArea = new Rect(visibleRect.left, visibleRect.top, siblingRect.left, visibleRect.bottom);
                                }
                                if (siblingRect.right < visibleRect.right) {
                                    Rect r = new Rect(siblingRect.right, visibleRect.top, visibleRect.right, visibleRect.bottom);
                                    if (AdViewHelper.area(leftArea) < AdViewHelper.area(r)) leftArea = r;
                                }
                                if (siblingRect.bottom < visibleRect.bottom) {
                                    Rect r = new Rect(visibleRect.left, siblingRect.bottom, visibleRect.right, visibleRect.bottom);
                                    if (AdViewHelper.area(leftArea) < AdViewHelper.area(r)) leftArea = r;
                                }
                                if (visibleRect.top < siblingRect.top) {
                                    Rect r = new Rect(visibleRect.left, visibleRect.top, visibleRect.right, siblingRect.top);
                                    if (AdViewHelper.area(leftArea) < AdViewHelper.area(r)) leftArea = r;
                                }
                                visibleRect = leftArea;
                            }
                        }
                    }
                    // Example: a 200x100 container (area 20000) under a parent scaled 0.5 on both
                    // axes gives totalScale 0.25 and renderedScreenArea 5000, so a visible rect of
                    // 5000 pixels yields 1.0.
                    totalScale *= current.getScaleX() * current.getScaleY();
                    ViewParent next = current.getParent();
                    // The walk ends at the first parent that is not a View, which is the top of
                    // the view hierarchy.
                    if (!(next instanceof View)) break;
                    current = (View) next;
                }

                double renderedScreenArea = (double) screenArea * totalScale;
                // A zero-size container or a zero scale returns 0 instead of dividing by zero.
                if (renderedScreenArea <= 0.0) return 0.0;
                return (double) AdViewHelper.area(visibleRect) / renderedScreenArea;
            }
        } else {
            return 0.0;
        }
    }

    public abstract void updateVisibility();

    /**
     * The frame the video texture in adContainer shows now, or null when the view holds no video
     * texture (an image ad) or the texture is not available yet.
     */
    public Bitmap getSnapshot() {
        // Only the first TextureView among adContainer's direct children is read.
        for (int i = 0; i < adContainer.getChildCount(); i++) {
            View child = adContainer.getChildAt(i);
            if (child instanceof TextureView) {
                return ((TextureView) child).getBitmap();
            }
        }
        return null;
    }

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    /**
     * The flag is written under lock, and updateVisibility runs after the lock is released.
     */
    public void setWindowFocused(boolean focused) {
        synchronized (this.lock) {
            this.windowFocused = focused;
        }
        this.updateVisibility();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        try {
            // Comparing full measure specs means a change of mode alone also triggers
            // updateLayout. super.onMeasure runs every time, even after a reported failure.
            if (this.measuredWidth != widthSpec || this.measuredHeight != heightSpec || this.layoutDirty) {
                this.measuredWidth = widthSpec;
                this.measuredHeight = heightSpec;
                this.layoutDirty = false;
                this.updateLayout(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
            }
        } catch (Throwable e) {
            ErrorReporter.reportThrowable(e);
        }

        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Example with screenSize width 1920 and a sizeSpec with x 480 and width 960: a 540-wide view
     * gives children width 540*1920/960 = 1080 and leftMargin -(1080*480/1920) = -270, so the
     * spec's region fills the view. Integer math multiplies before dividing and truncates.
     * sizeSpec is read once into a local, without the lock.
     */
    public final void updateLayout(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        SizeSpec sizeSpec = this.sizeSpec;
        if (sizeSpec == null) {
            params.width = width;
            params.height = height;
            params.topMargin = 0;
            params.leftMargin = 0;
        } else {
            params.width = width * this.screenSize.width / sizeSpec.width;
            params.height = height * this.screenSize.height / sizeSpec.height;
            params.topMargin = -(params.height * sizeSpec.y / this.screenSize.height);
            params.leftMargin = -(params.width * sizeSpec.x / this.screenSize.width);
        }

        // One params object is stored as childParams and shared by all current children.
        adContainer.childParams = params;
        for (int i = 0; i < adContainer.getChildCount(); i++) {
            adContainer.getChildAt(i).setLayoutParams(params);
        }
    }

    /**
     * Views go into adContainer, so the next updateLayout sizes them along with the other
     * children.
     */
    public void addChildView(View view) {
        synchronized (this.lock) {
            this.adContainer.addView(view);
        }
    }

    /**
     * Null to null does nothing, and null clears the spec. A non-null spec marks layoutDirty only
     * when x, y, width or height differs, and it always differs from no spec. The flag takes
     * effect at the next onMeasure.
     */
    public void setSizeSpec(SizeSpec spec) {
        synchronized (this.lock) {
            if (spec != null || this.sizeSpec != null) {
                if (spec == null) {
                    this.layoutDirty = true;
                    this.sizeSpec = spec;
                } else {
                    SizeSpec cur = this.sizeSpec;
                    boolean same = cur instanceof SizeSpec && spec.x == cur.x && spec.y == cur.y && spec.width == cur.width && spec.height == cur.height;
                    if (!same) {
                        this.layoutDirty = true;
                        this.sizeSpec = spec;
                    }
                }
            }
        }
    }

    /**
     * Views already registered are skipped. Each view is held through a WeakReference, so the
     * registry does not keep it alive.
     */
    public void addTrackedView(View view) {
        synchronized (this.lock) {
            if (!this.viewTracker.getViews().contains(view)) {
                this.viewTracker.references.add(new WeakReference(view));
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getViewTreeObserver().addOnWindowFocusChangeListener(this.windowFocusListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeOnWindowFocusChangeListener(this.windowFocusListener);
    }
}
