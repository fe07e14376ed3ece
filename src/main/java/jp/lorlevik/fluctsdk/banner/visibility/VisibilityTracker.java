/*
 * Reports changes in four visibility values for a view: its viewability ratio from
 * ViewabilityChecker, whether its activity is in the background, whether it is shown, and whether
 * it is the top-level view. Checks run on every draw of the activity window and when the view's
 * activity resumes, pauses or is destroyed. The listener is called only when one of the four
 * values differs from the last check. startTracking registers both hooks and stopTracking removes
 * them; each returns false and does nothing when no activity is found for the view.
 */
package jp.lorlevik.fluctsdk.banner.visibility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.Lifecycle;

import common.CommonUtils;

import jp.lorlevik.fluctsdk.banner.internal.ActivityFinder;

import viewability.ViewProbe;
import viewability.ViewabilityChecker;
import viewability.ViewabilityState;

/**
 * 各状態をチェックして、変化があった時だけ通知するクラス
 */
public class VisibilityTracker {
    public interface VisibilityListener {
        void onVisibilityChanged(float ratio, boolean inBackground,
                                 boolean hasShown, boolean visibleOnWindow);
    }

    private final View view;
    private final ViewabilityChecker checker;

    /**
     * Fires on any draw in the window, so checks follow layout, scroll and content changes; here
     * the background state is read from the lifecycle.
     */
    private final ViewTreeObserver.OnDrawListener drawListener = new ViewTreeObserver.OnDrawListener() {
        @Override
        public void onDraw() {
            notifyIfChanged(null);
        }
    };

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // These callbacks arrive for every activity in the application, so each one is
            // filtered by identity against the view's activity, which is looked up anew each time.
            if (getActivity() == activity) {
                // Passes the background state explicitly instead of reading it from the lifecycle,
                // so resume counts as foreground and pause as background right away.
                notifyIfChanged(false);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (getActivity() == activity) {
                notifyIfChanged(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (getActivity() == activity) {
                // Unregisters both hooks when the hosting activity is destroyed, so the
                // Application no longer holds this tracker.
                stopTracking();
            }
        }
    };

    /**
     * Values from the last check. They are null until the first check and after reset, so the next
     * check always notifies, because null never equals a value.
     */
    private Float lastRatio;
    private Boolean lastPaused;
    private Boolean lastShown;
    private Boolean lastWindowVisible;

    private VisibilityListener listener;

    public VisibilityTracker(View view) {
        this(view, new ViewProbe(view));
    }

    public VisibilityTracker(View view, ViewProbe probe) {
        this.view = view;
        this.checker = new ViewabilityChecker(view, probe);
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public boolean startTracking() {
        ViewTreeObserver vto = getViewTreeObserver();
        Application application = getApplication();
        if (null == vto || null == application) {
            return false;
        }
        vto.addOnDrawListener(drawListener);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        return true;
    }

    public boolean stopTracking() {
        ViewTreeObserver vto = getViewTreeObserver();
        Application application = getApplication();
        if (null == vto || null == application) {
            return false;
        }
        vto.removeOnDrawListener(drawListener);
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        return true;
    }

    public ViewabilityState getVisibilityData() {
        return checker.getState();
    }

    /**
     * Clears the remembered values first, which forces a notification with the current state even
     * if nothing changed.
     */
    public void reset() {
        lastRatio = null;
        lastPaused = null;
        lastShown = null;
        lastWindowVisible = null;

        notifyIfChanged(null);
    }

    /**
     * A null argument means the background state is read through isInBackground; the lifecycle
     * callbacks pass it explicitly instead.
     */
    private void notifyIfChanged(Boolean inBackground) {
        if (null == inBackground) {
            inBackground = isInBackground();
        }

        float ratio = checker.getRatio();
        boolean hasShown = isShown();
        boolean visibleOnWindow = isVisibleOnWindow();

        try {
            // Ratios are compared exactly, so any change in the float, however small, triggers a
            // call.
            if (!ObjectsCompat.equals(lastRatio, ratio)
                    || !ObjectsCompat.equals(lastPaused, inBackground)
                    || !ObjectsCompat.equals(lastShown, hasShown)
                    || !ObjectsCompat.equals(lastWindowVisible, visibleOnWindow)) {
                // Reads the field once, so a listener cleared between the null check and the call
                // cannot cause a null dereference.
                VisibilityListener callback = listener;
                if (null != callback) {
                    callback.onVisibilityChanged(ratio, inBackground, hasShown, visibleOnWindow);
                }
            }
        } finally {
            // Runs even if the listener throws, so the same state is not reported again on the
            // next draw.
            lastRatio = ratio;
            lastPaused = inBackground;
            lastShown = hasShown;
            lastWindowVisible = visibleOnWindow;
        }
    }

    private boolean isInBackground() {
        Activity holder = getActivity();
        if (holder instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) holder;
            // Only an AppCompatActivity exposes a lifecycle here, and any other activity counts as
            // foreground unless a callback passes the state. For example, an activity that is
            // STARTED but not RESUMED gives true.
            return !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        return false;
    }

    private boolean isShown() {
        return view.isShown();
    }

    private boolean isVisibleOnWindow() {
        return CommonUtils.isTopLevelView(view);
    }

    private Activity getActivity() {
        return ActivityFinder.findActivity(view);
    }

    private Window getWindow() {
        Activity activity = getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    private View getDecorView() {
        Window window = getWindow();
        return window != null ? window.getDecorView() : null;
    }

    /**
     * Uses the decor view's observer, so stopTracking removes the listener from the same observer
     * it was added to, as long as the view's activity has not changed.
     */
    private ViewTreeObserver getViewTreeObserver() {
        View decorView = getDecorView();
        return decorView != null ? decorView.getViewTreeObserver() : null;
    }

    private Application getApplication() {
        Activity holder = getActivity();
        return holder != null ? holder.getApplication() : null;
    }
}
