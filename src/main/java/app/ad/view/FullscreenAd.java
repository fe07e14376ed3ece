/*
 * Runs a fullscreen ad in a translucent fullscreen Dialog on a host activity, showing a primary or
 * a secondary overlay view in one FrameLayout container, one at a time. Building either view
 * releases the other, requests the new view's screen orientation and posts its show and attachment
 * to the main looper. A 200 ms main-thread tick started in the constructor pushes screen size
 * changes and the player's position into whichever views exist. The back key and onAction lead to
 * close(), which runs once, restores the activity's requested orientation and hands the final
 * position to the controller.
 */
package app.ad.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import adcache.CreativeSlot;

import app.ad.model.AdCreative;
import app.ads.image.ImageLoader;

import com.five_corp.ad.FiveAdFormat;

import ad.cache.AdViewHelper;
import ad.cache.DeviceInfoProvider;
import ad.cache.ErrorReporter;
import ad.cache.PollingRetryTask;
import ad.cache.SafeTask;
import ad.cache.ViewBinder;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

// The controller for fullscreen ad. This class contain the container of the ad. The actual ad view
// is contained by either primaryView and secondaryView depending on what to show.
public class FullscreenAd implements ProgressAware {
    final AdCreative.FullScreenConfig adConfig;
    final AdController2 controller;
    final CreativeSlot adInfo;

    final BaseAdView player;  // main player
    private final Activity activity;
    public final Dialog dialog;
    private final ViewBinder callback;
    private final AdWebView.HtmlListener assets;
    private final TemplateView.ClickCallback resourceLoader;
    final FrameLayout container;
    private final int originalOrientation;
    private final int originalUiVisibility;
    private final ImageLoader config;

    private final AtomicBoolean dismissed = new AtomicBoolean(false);
    final Handler handler;
    private final AdContent viewProbe;
    private final SwipeDismissListener.SwipeListener swipeListener;
    /**
     * Holds the value player.isAudioEnabled() had at construction. Only the LOCAL close mode reads it.
     */
    private final boolean initialAudioEnabled;

    private OverlayView primaryView;
    private OverlayView secondaryView;
    private int lastWidth, lastHeight;
    /**
     * The dialog's decor view flags: full screen without system bars, bars come back only for a
     * moment on a swipe from the edge.
     */
    final int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public FullscreenAd(Context context, BaseAdView player, AdController2 controller, CreativeSlot adInfo,
                        AdCreative.FullScreenConfig adConfig, ViewBinder callback, AdWebView.HtmlListener assets,
                        TemplateView.ClickCallback resourceLoader, ImageLoader config) {
        if (context instanceof Activity)
            activity = (Activity) context;
        else {
            // if the context is not activity, use the first activity that is not paused.
            Activity act = null;
            // Any failure in this reflective walk of the ActivityThread records is swallowed,
            // leaving act null so the check below throws.
            try {
                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                // The first non-paused record in the map's iteration order wins, so with several
                // resumed activities the choice depends on that order.
                Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
                for (Object activityRecord : activities.values()) {
                    Class activityRecordClass = activityRecord.getClass();
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        act = (Activity) activityField.get(activityRecord);
                        break;
                    }
                }
            } catch (Throwable t) {
            }
            activity = act;
        }
        if (activity == null) {
            throw new RuntimeException("Activity not found!");
        }
        this.player = player;
        this.controller = controller;
        this.adInfo = adInfo;
        this.adConfig = adConfig;
        this.callback = callback;
        this.assets = assets;
        this.resourceLoader = resourceLoader;
        this.viewProbe = new DeviceInfoProvider(activity);
        this.config = config;
        this.dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                try {
                    // a rewarded video can only be closed while the player is paused.
                    if (adInfo.format == FiveAdFormat.VIDEO_REWARD &&
                            !player.isPaused())
                        return;
                    // close() ignores repeat calls, so further back presses after dismissal do
                    // nothing more.
                    close();
                } catch (Throwable t) {
                    ErrorReporter.reportThrowable(t);
                }
            }
        };

        // enable hardware acceleration for the dialog window.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        container = new FrameLayout(activity);
        container.setBackgroundColor(AdViewHelper.parseColorSafe(adConfig.backgroundColor));
        // Captured before any build method requests a view's orientation; close() puts this
        // requested orientation back.
        originalOrientation = activity.getRequestedOrientation();
        originalUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        handler = new Handler(Looper.getMainLooper());
        initialAudioEnabled = player.isAudioEnabled();

        // setup listener for swipe gesture
        swipeListener = new SwipeDismissListener.SwipeListener() {
            // This listener is passed to each overlay and popup view built below, and its
            // callbacks act on whichever of the two views exists when they run.
            @Override
            public boolean onDown(Object what) {
                return true;
            }

            @Override
            public void onSwipe(View where, Object what) {
                if (primaryView != null) {
                    primaryView.refresh();
                }
                if (secondaryView != null) {
                    secondaryView.refresh();
                }
            }

            @Override
            public void onSwipeStart(View where, Object what) {
                if (primaryView != null) {
                    primaryView.hideControls();
                }
                if (secondaryView != null) {
                    secondaryView.hideControls();
                }
            }
        };

        // start a tick timer
        handler.postDelayed(new SafeTask() {
            @Override
            protected void execute() {
                // Only the path that finds the dialog showing reposts the task, so the first tick
                // that finds it not showing ends the loop for good.
                if (!dialog.isShowing()) {
                    return;
                }
                // Read once per tick so both views get the same position.
                int pos = player.getCurrentPosition();
                // first, check for size changes.
                final int screenWidth = viewProbe.getScreenWidth();
                final int screenHeight = viewProbe.getScreenHeight();
                // lastWidth and lastHeight start at 0, so the first tick with a real size, such as
                // 1080x1920, always reports a layout change.
                if (screenWidth != lastWidth || screenHeight != lastHeight) {
                    lastWidth = screenWidth;
                    lastHeight = screenHeight;
                    if (primaryView != null) {
                        primaryView.onLayoutChanged(screenWidth, screenHeight);
                    }
                    if (secondaryView != null) {
                        secondaryView.onLayoutChanged(screenWidth, screenHeight);
                    }
                }
                if (primaryView != null) {
                    primaryView.updateProgress(pos);
                }
                if (secondaryView != null) {
                    secondaryView.updateProgress(pos);
                }
                handler.postDelayed(this, 200);
            }
        }, 200);
    }

    /**
     * Returns true only if some running process has foreground importance and a name equal to the
     * package name; a null process list gives false. Because names are compared with equals, a
     * process whose name adds a suffix such as ':remote' does not match.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos != null) {
            final String pname = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        appProcess.processName.equals(pname)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The dismissed flag makes only the first call, whether from back, onAction or
     * buildSecondaryView, do the teardown. Both views' maps are cleared before the dialog goes
     * away and the controller is told last.
     */
    public void close() {
        if (dismissed.getAndSet(true))
            return;

        if (primaryView != null)
            primaryView.clearMap();
        if (secondaryView != null)
            secondaryView.clearMap();

        // A close mode other than these three leaves the sound setting unchanged.
        switch (adConfig.close.mode) {
            case FULL_MUTE:
                controller.applySound(false);
                break;

            case FULL_UNMUTE:
                controller.applySound(true);
                break;

            case LOCAL:
                controller.applySound(initialAudioEnabled);
                break;
        }
        dialog.dismiss();

        // The position is taken before player.onResume(), and this value is what the controller
        // receives.
        int finalPos = player.getCurrentPosition();
        player.onResume();

        activity.setRequestedOrientation(originalOrientation);
        // Rewarded videos go to controller.close and every other format to controller.exit, both
        // with the same position.
        if (adInfo.format == FiveAdFormat.VIDEO_REWARD) {
            controller.close(finalPos);
        } else {
            // let the controller handle the closing of the fullscreen view.
            controller.exit(finalPos);
        }
    }

    /**
     * Static accessor for the private activity field.
     */
    public static Activity getActivity(FullscreenAd fullscreenAd) {
        return fullscreenAd.activity;
    }

    public static Handler getHandler(FullscreenAd fullscreenAd) {
        return fullscreenAd.handler;
    }

    void seekTo(int pos) {
        // let controller handle the seek event
        controller.seekTo(pos);
    }

    /**
     * Always calls controller.handleClick(false); only when isFinished is true does it queue a
     * PollingRetryTask built on this ad on the main-thread handler.
     */
    public void finish(boolean isFinished) {
        controller.handleClick(false);

        if (isFinished) {
            handler.post(new PollingRetryTask(this));
        }
    }

    /**
     * Requests an ActivityInfo screen orientation for the host activity; close() restores the one
     * it had.
     */
    void setOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    /**
     * True when the last measured screen is wider than high.
     */
    boolean isLandscape() {
        // Before the first tick both sizes are 0, so this returns false.
        return lastWidth > lastHeight;
    }

    /**
     * Rebuilds the shown view's controls, as after a swipe.
     */
    void showControls() {
        if (primaryView != null) {
            primaryView.refresh();
        }
        if (secondaryView != null) {
            secondaryView.refresh();
        }
    }

    /**
     * Takes the shown view's controls away, as when a swipe starts.
     */
    void hideControls() {
        if (primaryView != null) {
            primaryView.hideControls();
        }
        if (secondaryView != null) {
            secondaryView.hideControls();
        }
    }

    /**
     * Both branches act only on whichever of the two views exists.
     */
    void setMenuVisible(boolean visible) {
        if (visible) {
            showControls();
        } else {
            hideControls();
        }
    }

    public boolean hasSecondaryView() {
        return secondaryView != null;
    }

    /**
     * The result comes only from the controller's soundEnabled flag.
     */
    public boolean isReady() {
        return controller.soundEnabled.get();
    }

    public void onAction() {
        // A kind not listed here does nothing. ACTION_POPUP and STANDARD go to buildSecondaryView,
        // which switches on the same kind again.
        switch (adConfig.secondary.kind) {
            case ACTION_POPUP:
            case STANDARD:
                buildSecondaryView();
                return;
            case STANDARD_RESTART:
                restartPrimaryView();
                return;
            case CLOSE:
                this.close();
                return;
        }
    }

    public void restartPrimaryView() {
        // buildPrimaryView posts the view's show to the main looper, so when called on the main
        // thread the show runs after replay() has been requested.
        buildPrimaryView();
        // then tell the controller to play from the beginning.
        controller.replay();
    }

    /**
     * The container is emptied and both views released before the new view is made, so afterwards
     * at most one view field is set.
     */
    void buildPrimaryView() {
        container.removeAllViews();

        // release secondary view first, if present.
        if (secondaryView != null) {
            secondaryView.clearMap();
            secondaryView.removeAllViews();
            secondaryView = null;
        }
        if (primaryView != null)
            primaryView.removeAllViews();
        primaryView = null;

        OverlayView.LayoutSpec spec = null;
        switch (adConfig.primary.kind) {
            case EMBEDDED:
                spec = new OverlayView.LayoutSpec(adConfig.primary.source, adInfo.creative);
                break;

            case REMOTE:
                // If REMOTE has no view config or no resourceLoader, spec stays null and the
                // OverlayView below is still built with that null spec.
                if (adConfig.primary.view != null && resourceLoader != null)
                    spec = new OverlayView.LayoutSpec(adConfig.primary.view);
                break;

            // Any other kind returns with the container empty and neither view set.
            default:
                return;
        }
        primaryView = new OverlayView(activity, player, adInfo, this, spec, viewProbe,
                callback, assets, resourceLoader, swipeListener, config);
        // The requested orientation follows the new view until another build or close() changes
        // it.
        int orientation = primaryView.getScreenOrientation();
        activity.setRequestedOrientation(orientation);

        // defer showing the initial view.
        handler.post(new SafeTask() {
            @Override
            protected void execute() {
                // The task reads the primaryView field when it runs, not the object created above,
                // so a rebuild in between decides what gets shown.
                primaryView.show();
                container.addView(primaryView);
            }
        });
    }

    void buildSecondaryView() {
        container.removeAllViews();
        // release primary view first, if present.
        if (primaryView != null) {
            primaryView.clearMap();
            primaryView.removeAllViews();
            primaryView = null;
        }
        if (secondaryView != null)
            secondaryView.removeAllViews();
        secondaryView = null;

        switch (adConfig.secondary.kind) {
            // CLOSE closes the ad and leaves secondaryView null, so nothing is posted and the
            // container, emptied above, stays empty.
            case CLOSE: {
                // exit the fullscreen view.
                this.close();
            }
            break;

            case STANDARD_RESTART:
                restartPrimaryView();
                // should not proceed since the view was deleted.
                return;

            case ACTION_POPUP:
                // The popup is stored in the OverlayView field, so it must be assignable to
                // OverlayView and gets the same show, refresh, hide and tick calls.
                secondaryView = new PopupView(activity, player, adInfo, this, adConfig.secondary.source,
                        viewProbe, callback, resourceLoader, swipeListener, config);
                break;

            case STANDARD:
                // Without a view config STANDARD leaves secondaryView null and nothing is shown.
                if (adConfig.secondary.view != null) {
                    OverlayView.LayoutSpec sv = new OverlayView.LayoutSpec(adConfig.secondary.view);
                    secondaryView = new OverlayView(activity, player, adInfo, this, sv, viewProbe,
                            callback, assets, resourceLoader, swipeListener, config);
                }
                break;
        }

        if (secondaryView != null) {
            // defer showing the initial view to next loop
            int orientation = secondaryView.getScreenOrientation();
            activity.setRequestedOrientation(orientation);
            handler.post(new SafeTask() {
                @Override
                protected void execute() {
                    secondaryView.show();
                    container.addView(secondaryView);
                }
            });
        }
    }

    /**
     * Forwards the size to whichever views exist, separately from the tick's own screen-size
     * check.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        if (primaryView != null)
            primaryView.onSizeChanged(width, height);
        if (secondaryView != null)
            secondaryView.onSizeChanged(width, height);
    }
}
