/*
 * Drives one banner ad inside a FrameLayout from construction to teardown: the constructors
 * validate the group id, unit id and size, then try to hook the hosting Activity's lifecycle and
 * its content view's layout passes. load() moves the state from INITIALIZED to LOADING and fetches
 * the advertising id asynchronously; onAdIdReceived then builds delivery parameters and starts an
 * AdWebViewHandler, whose callbacks report readiness, errors, outside URLs, video playback and
 * self-destruction. destroy() is the single teardown path, reached from load failures, the
 * loader's own destruction, the Activity's destruction or the removal of a tracked fragment's
 * view, and always ends by telling the listener onUnloaded. All Android calls go through
 * PlatformHost so tests can swap them out. Each delegate loads at most once, because UNLOADED is
 * terminal.
 */
package jp.lorlevik.fluctsdk.banner.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.ObjectsCompat;

import java.util.Locale;

import app.dlv.DlvParamsFactory;
import fragment.FragmentHandle;
import fragment.FragmentTracker;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.banner.LorlevikAdSize;
import jp.lorlevik.fluctsdk.banner.LorlevikAdVideoActivity;
import jp.lorlevik.fluctsdk.banner.LorlevikAdView;
import jp.lorlevik.fluctsdk.banner.task.AsyncRunner;

/**
 * LorlevikAdViewの広告の読み込み / 破棄と, Activity, Fragmentのライフサイクル監視を行う.
 */
public class BannerViewDelegate {
    /**
     * Real Android implementation of PlatformHost; the public constructors always use it, while
     * the package-private ones accept a replacement.
     */
    private static final PlatformHost defaultPlatform = new PlatformHost() {
        @Override
        public Activity findActivity(View view) {
            return ActivityFinder.findActivity(view);
        }

        @Override
        public void registerLifecycle(@NonNull Activity activity, @NonNull Application.ActivityLifecycleCallbacks callbacks) {
            activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }

        @Override
        public void unregisterLifecycle(@NonNull Activity activity, @NonNull Application.ActivityLifecycleCallbacks callbacks) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        }

        @Override
        public void addLayoutListener(@NonNull Activity activity, @NonNull ViewTreeObserver.OnGlobalLayoutListener listener) {
            // The listener is attached to the Activity's content view, so every layout pass in
            // that window calls onGlobalLayout, not only passes that touch the container.
            activity.findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }

        @Override
        public void removeLayoutListener(@NonNull Activity activity, @NonNull ViewTreeObserver.OnGlobalLayoutListener listener) {
            // Removal must target the same content-view observer used in addLayoutListener, or the
            // listener keeps firing after teardown.
            activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }

        @Override
        public void startVideoActivity(@NonNull Context context, @NonNull String videoUrl) {
            context.startActivity(LorlevikAdVideoActivity.N(context, videoUrl));
        }

        @Override
        public void openUrl(@NonNull Context context, @NonNull Uri uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        public AdWebViewHandler createAdView(FrameLayout container, DeliveryParams requestUrl, String groupId, String unitId, LorlevikAdSize adSize, AdWebViewHandler.HandlerCallback listener, Logger2 provider) {
            return new AdWebViewHandler(container, requestUrl, groupId, unitId, adSize, listener, provider);
        }
    };

    private final PlatformHost platform;
    private final Logger2 logger;

    private final FragmentTracker fragmentTracker;
    private final DlvParamsFactory requestFactory;


    @VisibleForTesting
    interface PlatformHost {
        Activity findActivity(View view);

        void registerLifecycle(@NonNull Activity activity, @NonNull Application.ActivityLifecycleCallbacks callbacks);

        void unregisterLifecycle(@NonNull Activity activity, @NonNull Application.ActivityLifecycleCallbacks callbacks);

        void addLayoutListener(@NonNull Activity activity, @NonNull ViewTreeObserver.OnGlobalLayoutListener listener);

        void removeLayoutListener(@NonNull Activity activity, @NonNull ViewTreeObserver.OnGlobalLayoutListener listener);

        void startVideoActivity(@NonNull Context context, @NonNull String videoUrl);

        void openUrl(@NonNull Context context, @NonNull Uri uri);

        AdWebViewHandler createAdView(FrameLayout container, DeliveryParams requestUrl, String groupId, String unitId, LorlevikAdSize adSize, AdWebViewHandler.HandlerCallback listener, Logger2 provider);
    }

    @VisibleForTesting
    enum ViewState {
        INITIALIZED, LOADING, LOADED, UNLOADED;

        static boolean isInitialized(@NonNull ViewState state) {
            return (state == INITIALIZED);
        }
    }


    private final String unitId;
    private final String groupId;
    private final LorlevikAdSize adSize;
    private final LorlevikAdRequestTargeting targeting;
    private final AsyncRunner adIdFetcher;
    private final LorlevikAdView.Listener listener;

    @NonNull @VisibleForTesting ViewState state = ViewState.INITIALIZED;
    /**
     * Activity whose lifecycle callbacks and layout listener are currently registered; set only by
     * attachToActivity and cleared only by destroy().
     */
    private Activity attachedActivity;
    /**
     * Fragment recorded by onAttach; onFragmentViewDestroyed only acts when it is non-null.
     */
    FragmentHandle fragment;

    private
    final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            onActivityDestroyed2(activity);
        }
    };


    /**
     * Created in loadAd; destroy() destroys it and clears the reference.
     */
    private AdWebViewHandler adLoader;

    /**
     * Fragment遷移時にViewが削除された場合, レイアウト変更リスナを通して,
     * Activityの状態に関わらず, このViewに紐づく リソースを開放する.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            onFragmentViewDestroyed();
        }
    };

    /**
     * Routes AdWebViewHandler events back into the state machine and out to the listener.
     */
    final AdWebViewHandler.HandlerCallback loaderListener = new AdWebViewHandler.HandlerCallback() {
        @Override public void onReady() {
            BannerViewDelegate.this.onLoadSucceeded();
        }

        @Override public void onUnhandledUrl(Uri url) {
            // The URL opens outside the app, so the listener is told the user left the
            // application.
            platform.openUrl(container.getContext(), url);
            notifyLeftApplication();
        }

        @Override public void onPlayVideo(@NonNull String videoUrl) {
            platform.startVideoActivity(container.getContext(), videoUrl);

        }

        @Override public void onError(LorlevikErrorCode code) {
            notifyFailedToLoad(code);
        }

        @Override public void onDestroyed() {
            // A loader that destroys itself also tears down the delegate, because destroy() here
            // calls adLoader.destroy() only while adLoader is still set.
            BannerViewDelegate.this.onLoaderDestroyed();
        }
    };

    final AsyncRunner.TaskCallback adIdCallback = new AsyncRunner.TaskCallback() {
        @Override public void onResult(AsyncRunner.Result _result) {
            BannerViewDelegate.this.onAdIdReceived(_result);
        }
    };



    private final FrameLayout container;

    /**
     * Tears down before notifying, so the listener receives onUnloaded and then onFailedToLoad; if
     * the delegate was already UNLOADED, only onFailedToLoad is sent.
     */
    private void notifyFailedToLoad(LorlevikErrorCode code) {
        logger.debug("LorlevikAdViewDelegate", String.format(Locale.ROOT, "onFailedToLoad: %d", code.getCode()));
        destroy();
        if (listener != null) {
            listener.onFailedToLoad(code);
        }
    }

    /**
     * Null and unknown ids both throw IllegalArgumentException, so a bad layout value fails at
     * construction instead of at load time.
     */
    static LorlevikAdSize parseAdSize(String adSize) {
        if (adSize != null) {
            LorlevikAdSize parsedAdSize = LorlevikAdSize.fromId(adSize);
            if (parsedAdSize != null) {
                return parsedAdSize;
            } else {
                throw new IllegalArgumentException(String.format(Locale.ROOT, "AdSize \"%s\" is invalid. Please set valid `app:adSize` value in layout file.", adSize));
            }
        } else {
            throw new IllegalArgumentException("AdSize is invalid. Please set `app:adSize=\"YOUR_AD_SIZE\"` in layout file.");
        }
    }

    /**
     * ライブラリの初期化
     *
     * @param container layoutより構築されたContainer
     */
    public BannerViewDelegate(@NonNull FrameLayout container,
                              @Nullable String groupId,
                              @Nullable String unitId,
                              @Nullable String adSize,
                              @NonNull LorlevikAdRequestTargeting targeting,
                              @Nullable LorlevikAdView.Listener listener,
                              @NonNull Logger2 provider) {
        // Public entry for a size read as a string from layout attributes; wires fresh
        // collaborators and the default platform.
        this(
                container,
                groupId,
                unitId,
                adSize,
                targeting,
                listener,
                provider,
                new AsyncRunner(),
                new DlvParamsFactory(container, provider),
                new FragmentTracker(container),
                defaultPlatform
        );
    }

    BannerViewDelegate(@NonNull FrameLayout container,
                       @Nullable String groupId,
                       @Nullable String unitId,
                       @Nullable String adSize,
                       @NonNull LorlevikAdRequestTargeting targeting,
                       @Nullable LorlevikAdView.Listener listener,
                       @NonNull Logger2 provider,
                       @NonNull AsyncRunner adIdFetcher,
                       @NonNull DlvParamsFactory requestFactory,
                       @NonNull FragmentTracker fragmentTracker,
                       @NonNull PlatformHost platform) {
        // The size is parsed before delegating, so an invalid size throws before the group and
        // unit ids are checked.
        this(
                container,
                groupId,
                unitId,
                parseAdSize(adSize),
                targeting,
                listener,
                provider,
                adIdFetcher,
                requestFactory,
                fragmentTracker,
                platform
        );
    }

    /**
     * Public entry for an already-resolved LorlevikAdSize, so no string parsing takes place.
     */
    public BannerViewDelegate(@NonNull FrameLayout container,
                              @Nullable String groupId,
                              @Nullable String unitId,
                              @Nullable LorlevikAdSize adSize,
                              @NonNull LorlevikAdRequestTargeting targeting,
                              @Nullable LorlevikAdView.Listener listener,
                              @NonNull Logger2 provider) {
        this(
                container,
                groupId,
                unitId,
                adSize,
                targeting,
                listener,
                provider,
                new AsyncRunner(),
                new DlvParamsFactory(container, provider),
                new FragmentTracker(container),
                defaultPlatform
        );
    }

    /**
     * @param adIdFetcher 広告IDを非同期に取得するワーカ.
     * @param fragmentTracker Fragment Life cycle
     * @param platform LifeCycle Api
     */
    BannerViewDelegate(@NonNull FrameLayout container,
                       @Nullable String groupId,
                       @Nullable String unitId,
                       @Nullable LorlevikAdSize adSize,
                       @NonNull LorlevikAdRequestTargeting targeting,
                       @Nullable LorlevikAdView.Listener listener,
                       @NonNull Logger2 provider,
                       @NonNull AsyncRunner adIdFetcher,
                       @NonNull DlvParamsFactory requestFactory,
                       @NonNull FragmentTracker fragmentTracker,
                       @NonNull PlatformHost platform) {

        // Empty strings are rejected the same way as null.
        if (groupId == null || groupId.isEmpty()) {
            throw new IllegalArgumentException("Group ID is invalid. Please set `app:groupId=\"YOUR_GROUP_ID\"` in layout file.");
        }
        if (unitId == null || unitId.isEmpty()) {
            throw new IllegalArgumentException("Unit ID is invalid. Please set `app:unitId=\"YOUR_UNIT_ID\"` in layout file.");
        }

        this.container = container;
        this.groupId = groupId;
        this.unitId = unitId;
        this.adSize = adSize;
        this.targeting = targeting;
        this.listener = listener;
        this.adIdFetcher = adIdFetcher;
        this.platform = platform;
        this.logger = provider;
        this.fragmentTracker = fragmentTracker;
        this.requestFactory = requestFactory;

        // A missing Activity is tolerated here; onAttach retries with required=true and throws if
        // one still cannot be found.
        attachToActivity(/*required*/ false);
    }

    /**
     * containerが属するActivityを見つけ, そのライフサイクルとレイアウト変更を監視する.
     */
    private void attachToActivity(boolean required) {
        // Runs at most once per delegate: once attachedActivity is set, or after destroy(), no
        // callbacks are registered again.
        if (attachedActivity == null && state != ViewState.UNLOADED) {
            attachedActivity = platform.findActivity(container);
            if (attachedActivity != null) {
                platform.registerLifecycle(attachedActivity, activityLifecycleCallbacks);
                platform.addLayoutListener(attachedActivity, globalLayoutListener);
            } else if (required) {
                throw new IllegalStateException("Activity not found.");
            }
        }
    }

    public static FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
    }

    /**
     * Only INITIALIZED may load; any other state reports UNSUPPORTED_OPERATION, and because
     * notifyFailedToLoad calls destroy(), a repeated call during LOADING also cancels the load in
     * progress.
     */
    public void load() {
        if (ViewState.isInitialized(state)) {
            state = ViewState.LOADING;
            // The result comes back through adIdCallback to onAdIdReceived; the state stays
            // LOADING until then.
            adIdFetcher.run(container.getContext(), adIdCallback);
        } else {
            notifyFailedToLoad(LorlevikErrorCode.UNSUPPORTED_OPERATION);
        }
    }

    public void destroy() {
        // Makes destroy() idempotent, so the listener gets onUnloaded at most once per delegate.
        if (state == ViewState.UNLOADED) {
            return;
        }
        try {
            // Set before any teardown so that re-entrant calls, such as adLoader.destroy()
            // reporting onDestroyed and reaching destroy() again, stop at the guard above.
            state = ViewState.UNLOADED;
            if (attachedActivity != null) {
                platform.unregisterLifecycle(attachedActivity, activityLifecycleCallbacks);
                platform.removeLayoutListener(attachedActivity, globalLayoutListener);
                logger.debug("LorlevikAdViewDelegate", "Unwatch activity lifecycle.");
                attachedActivity = null;
            }

            fragment = null;

            if (adLoader != null) {
                adLoader.destroy();
                adLoader = null;
            }
        } finally {
            // In finally so onUnloaded still reaches the listener if unregistering or destroying
            // the loader throws.
            notifyUnloaded();
        }
    }

    private void notifyUnloaded() {
        logger.debug("LorlevikAdViewDelegate", "onUnloaded");
        if (listener != null) {
            listener.onUnloaded();
        }
    }

    /**
     * adLoaderの 読み込み完了したタイミングで, viewStateにLoadedをつける.
     */
    private void onLoadSucceeded() {
        // After the first load the handler may report ready again; in LOADED this is treated as an
        // auto-refresh and no second onLoaded is sent. In INITIALIZED or UNLOADED the delegate is
        // destroyed and an exception is thrown.
        if (state == ViewState.LOADED) {
            // Ignore the auto-refresh.
            logger.debug("LorlevikAdViewDelegate", "Auto-refresh detected.");
        } else if (state == ViewState.LOADING) {
            state = ViewState.LOADED;
            notifyLoaded();
        } else {
            // Anomaly detected!
            destroy();
            throw new IllegalStateException("Anomaly pattern detected!");
        }
    }

    private void notifyLoaded() {
        logger.debug("LorlevikAdViewDelegate", "onLoaded");
        if (listener != null) {
            listener.onLoaded();
        }
    }


    private void onLoaderDestroyed() {
        destroy();
    }


    private void notifyLeftApplication() {
        logger.debug("LorlevikAdViewDelegate", "onLeftApplication");
        if (listener != null) {
            listener.onLeftApplication();
        }
    }

    void onFragmentViewDestroyed() {
        // Runs on every global layout of the content view: a recorded fragment whose getView() now
        // returns null counts as a destroyed fragment view and tears the banner down.
        if (fragment != null && fragment.getView() == null) {
            // Destroy manually for LorlevikAdView inside of Fragment.
            logger.debug("LorlevikAdViewDelegate", "Destroy LorlevikAdView. Fragment's view destroyed event detected.");
            destroy();
        }
    }

    /**
     * Activityの破棄を受け, このViewが属するActivityであれば破棄する.
     */
    void onActivityDestroyed2(Activity _activity) {
        // The container's Activity is resolved again rather than compared with attachedActivity.
        // If it can no longer be found while the delegate is attached, the delegate is destroyed;
        // otherwise only the destruction of that exact Activity triggers destroy().
        Activity rootActivity = platform.findActivity(container);
        if (attachedActivity != null && rootActivity == null) {
            logger.debug("LorlevikAdViewDelegate", "Destroy LorlevikAdView. Cannot resolve the root activity.");
            destroy();
        } else if (rootActivity == _activity) {
            logger.debug("LorlevikAdViewDelegate", "Destroy LorlevikAdView. Activity destroy event detected.");
            destroy();
        }
    }

    /**
     * 広告IDの取得結果を受け取る.
     */
    void onAdIdReceived(AsyncRunner.Result _result) {
        // A failed lookup is reported whatever the state; if the delegate was already UNLOADED,
        // destroy() returns early and only onFailedToLoad is sent.
        if (_result instanceof AsyncRunner.Failure) {
            notifyFailedToLoad(LorlevikErrorCode.ADVERTISING_ID_UNAVAILABLE);
        } else {
            AsyncRunner.Success success = (AsyncRunner.Success) _result;
            // An id that arrives after destroy() is dropped, so a delegate destroyed during the
            // fetch never creates a loader.
            if (state == ViewState.UNLOADED) {
                logger.debug("LorlevikAdViewDelegate", "Discard adid. Caller instance has already destroyed.");
            } else if (state == ViewState.LOADING) {
                loadAd(success);
            } else {
                // Anomaly detected!
                throw new IllegalStateException("Anomaly pattern detected!");
            }
        }
    }

    @VisibleForTesting
    void loadAd(AsyncRunner.Success adId) {
        // loadAd is package-visible, so LOADING is checked again; in any other state the delegate
        // is destroyed and an exception is thrown.
        if (state == ViewState.LOADING) {
            DeliveryParams requestParams = requestFactory.create(adId.advertisingId,
                                                                 adId.limitAdTracking,
                                                                             adSize);
             // The handler is stored before start(), so any callback fired during start that
             // reaches destroy() finds it in adLoader.
             this.adLoader = platform.createAdView(container, requestParams, groupId, unitId, adSize, loaderListener, logger);
                             adLoader.start();
        } else {
            // Anomaly detected!
            destroy();
            throw new IllegalStateException("Anomaly pattern detected!");
        }
    }

    /**
     * Forces Activity attachment with required=true, so it throws IllegalStateException when the
     * delegate is neither attached nor UNLOADED and no Activity is found. It then records the
     * current fragment if it differs from the held one.
     */
    public void onAttach() {
        // Attach to activity if not already.
        attachToActivity(/*required*/ true);

        // Update the held fragment if get new.
        FragmentHandle currentFragment = fragmentTracker.getCurrentFragment();
        // A null current fragment does not clear the held one, so a fragment seen once keeps being
        // checked on later layouts.
        if (currentFragment != null && !ObjectsCompat.equals(fragment, currentFragment)) {
            logger.debug("LorlevikAdViewDelegate", "Attached to new fragemnt.");
            fragment = currentFragment;
        }
    }
}
