package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ad.cache.AdViewHelper;

import adcache.CreativeSlot;

import adlayout.ActionElement;
import adlayout.DisplayElement;
import adlayout.ElementLayout;

import app.ads.config.layout.ComponentType;
import app.ads.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import template.ClickElement;

/**
 * Draws a template: its display elements (the movie element shows the bound player) and, above
 * them, its tappable action elements, all scaled from template units to this view's size. Taps
 * outside the action elements go to eventListener.
 */
public class TemplateView extends FrameLayout {

    /**
     * Told which element was tapped and the playback position at the tap.
     */
    public interface ClickCallback {
        void onElementClick(ClickElement element, int currentPosition);
    }

    public final Context hostContext;
    public final ImageLoader imageFactory;
    public final Handler mainHandler;

    public EventHost eventListener;
    public BaseAdView player;
    public CreativeSlot slot;
    public AdWebView.HtmlListener htmlListener;
    public ClickCallback clickCallback;
    public SwipeDismissListener.SwipeListener swipeListener;
    public ElementLayout template;

    /**
     * The element each child view was built for, to place it on every size change.
     */
    public final Map<View, Object> elements = new HashMap<>();
    public ImageView snapshotView;

    public TemplateView(Context context, AdLoader2 loader) {
        super(context);
        this.hostContext = context;
        this.imageFactory = loader.adTracker;
        this.mainHandler = new Handler(Looper.getMainLooper());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onTap();
                }
            }
        });
    }

    public static ImageLoader getImageFactory(TemplateView view) {
        return view.imageFactory;
    }

    public static Context getHostContext(TemplateView view) {
        return view.hostContext;
    }

    public static Handler getMainHandler(TemplateView view) {
        return view.mainHandler;
    }

    /**
     * Sets what the template works with; a template bound earlier is built again with them.
     * Without a swipe listener the action elements do not react to swipes.
     */
    public void bind(BaseAdView player, CreativeSlot slot, AdWebView.HtmlListener htmlListener,
                     ClickCallback clickCallback, SwipeDismissListener.SwipeListener swipeListener) {
        this.player = player;
        this.slot = slot;
        this.htmlListener = htmlListener;
        this.clickCallback = clickCallback;
        this.swipeListener = swipeListener;
        if (this.template != null) {
            bindTemplate(this.template);
        }
    }

    /**
     * Replaces the drawn elements with those of the template, lowest zIndex first.
     */
    public void bindTemplate(ElementLayout template) {
        removeAllViews();
        this.elements.clear();
        this.snapshotView = null;
        this.template = template;
        if (template == null) {
            return;
        }
        List<DisplayElement> displays = new ArrayList<>(template.displays);
        Collections.sort(displays, new Comparator<DisplayElement>() {
            @Override
            public int compare(DisplayElement a, DisplayElement b) {
                return a.zIndex - b.zIndex;
            }
        });
        for (DisplayElement element : displays) {
            View view;
            if (element.search.type == ComponentType.MOVIE && this.player != null) {
                view = this.player;
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            } else {
                view = new View(this.hostContext);
            }
            if (element.backgroundColor != null) {
                view.setBackgroundColor(AdViewHelper.parseColorSafe(element.backgroundColor));
            }
            this.elements.put(view, element);
            addView(view);
        }
        List<ActionElement> actions = new ArrayList<>(template.actions);
        Collections.sort(actions, new Comparator<ActionElement>() {
            @Override
            public int compare(ActionElement a, ActionElement b) {
                return a.zIndex - b.zIndex;
            }
        });
        for (final ActionElement element : actions) {
            View view = new View(this.hostContext);
            if (element.backgroundColor != null) {
                view.setBackgroundColor(AdViewHelper.parseColorSafe(element.backgroundColor));
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {
                        clickCallback.onElementClick(element, player != null ? player.getCurrentPosition() : 0);
                    }
                }
            });
            if (this.swipeListener != null) {
                view.setOnTouchListener(new SwipeDismissListener(view, element, null, this.swipeListener));
            }
            this.elements.put(view, element);
            addView(view);
        }
        placeElements(getWidth(), getHeight());
    }

    /**
     * Tells the template's progress views the played part (for example 15000 of 60000 ms).
     */
    public void updateProgress(int current, int total) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ProgressAware) {
                ((ProgressAware) child).onSizeChanged(current, total);
            }
        }
    }

    /**
     * Covers the template with a still frame (the player's last picture), so the ad keeps showing
     * it after playback ends. A null frame leaves the view as it is.
     */
    public void showSnapshot(Bitmap frame, int width, int height) {
        if (frame == null) {
            return;
        }
        if (this.snapshotView == null) {
            this.snapshotView = new ImageView(this.hostContext);
            this.snapshotView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(this.snapshotView, new FrameLayout.LayoutParams(width, height));
        }
        this.snapshotView.setImageBitmap(frame);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeElements(w, h);
    }

    /**
     * Places every element by its template rectangle scaled to w x h. With a 1280x720 template
     * in a 640x360 view, an element at (640, 0) sized 640x360 lands at (320, 0) sized 320x180.
     */
    public final void placeElements(int w, int h) {
        if (this.template == null || this.template.width == 0 || this.template.height == 0) {
            return;
        }
        for (Map.Entry<View, Object> entry : this.elements.entrySet()) {
            int x, y, width, height;
            if (entry.getValue() instanceof DisplayElement) {
                DisplayElement element = (DisplayElement) entry.getValue();
                x = element.x; y = element.y; width = element.width; height = element.height;
            } else {
                ActionElement element = (ActionElement) entry.getValue();
                x = element.x; y = element.y; width = element.width; height = element.height;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    width * w / this.template.width, height * h / this.template.height);
            params.leftMargin = x * w / this.template.width;
            params.topMargin = y * h / this.template.height;
            entry.getKey().setLayoutParams(params);
        }
    }
}
