/*
 * Builds one network's custom event by reflection from its AdNetworkConfig. LoadState then moves
 * from NOT_LOADED to LOADING, LOADED, PLAY and back to NOT_LOADED as load, the network callbacks,
 * play and close arrive. The state gates the calls: load answers count only while LOADING and play
 * acts only when LOADED, so stray or late calls are dropped. For networks in timeoutNetworks, a
 * LoadTimeout posted on the handler turns a load still pending after 30 seconds into a
 * CONNECTION_TIMEOUT error. Callers must call load, wait for onLoaded, then call play; after a
 * close, a new load is needed.
 */
package jp.lorlevik.fluctsdk.ads;

import android.app.Activity;
import android.os.Handler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;

/**
 * Wraps one network's rewarded video custom event and tracks its load state, reporting its
 * answers, load timeouts and play events to the LoadListener.
 */
public class RewardedVideoAdapter implements LorlevikRewardedVideoCustomEvent.Listener {

    /**
     * Each method gets the adapter itself, so a single listener can tell networks apart.
     */
    interface LoadListener {
        /**
         * Called with the network's own code when loading fails, and with CONNECTION_TIMEOUT and
         * the text LORLEVIK_TIMEOUT when loading times out.
         */
        void onLoadError(RewardedVideoAdapter adapter, LorlevikErrorCode code, String description);

        void onLoaded(RewardedVideoAdapter adapter);

        void onStarted(RewardedVideoAdapter adapter);

        void onShouldReward(RewardedVideoAdapter adapter);

        void onClosed(RewardedVideoAdapter adapter);
    }

    // Networks whose loading is guarded by an SDK-side timeout
    private static final Collection timeoutNetworks = Collections.unmodifiableList(
            Arrays.asList(
                    LorlevikRewardedVideoSettings.AdNetwork.MAIO.getClassName(),
                    LorlevikRewardedVideoSettings.AdNetwork.UNITY_ADS.getClassName(),
                    LorlevikRewardedVideoSettings.AdNetwork.AD_CORSA.getClassName()
            )
    );

    /**
     * Loads the class named by the config from the jp.lorlevik.mediation package and calls its
     * six-argument constructor; asSubclass throws ClassCastException if it is not a
     * LorlevikRewardedVideoCustomEvent.
     */
    static LorlevikRewardedVideoCustomEvent createCustomEvent(AdNetworkConfig config, Activity activity, Boolean approved, Boolean childDirected, LorlevikRewardedVideoCustomEvent.Listener listener, LorlevikAdRequestTargeting targeting) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = Class.forName("jp.lorlevik.mediation." + config.getClassName());
        // getConstructor finds only a public constructor whose parameter types are exactly these
        // six.
        Constructor<?> constructor = clazz.asSubclass(LorlevikRewardedVideoCustomEvent.class).getConstructor(Map.class, Activity.class, Boolean.class, Boolean.class, LorlevikRewardedVideoCustomEvent.Listener.class, LorlevikAdRequestTargeting.class);

        // Any reflection failure propagates out of the adapter constructor, so no adapter is
        // created for a network whose class cannot be built.
        return (LorlevikRewardedVideoCustomEvent) constructor.newInstance(config.getExtras(), activity, approved, childDirected, listener, targeting);
    }

    /**
     * Whether loading this network is guarded by a timeout
     */
    private Boolean usesTimeout() {
        return timeoutNetworks.contains(config.getClassName());
    }

    /**
     * Error description for a load timeout
     */
    enum TimeoutError {
        LORLEVIK_TIMEOUT
    }

    /**
     * Reports a timeout if loading is still pending
     */
    class LoadTimeout implements Runnable {
        @Override
        public void run() {
            if (state == RewardedVideoAdapter.LoadState.LOADING) {

                // Leaving LOADING first turns a late onLoaded or onFailedToLoad from the network
                // into a no-op, so only one outcome is reported.
                state = LoadState.NOT_LOADED;
                listener.onLoadError(RewardedVideoAdapter.this, LorlevikErrorCode.CONNECTION_TIMEOUT, TimeoutError.LORLEVIK_TIMEOUT.toString());
            }
        }
    }

    /**
     * Starts the load timeout
     */
    private void startTimeout() {
        // 1000 * 30 = 30,000 ms, which is 30 seconds.
        final long TIMEOUT_DURATION = 1000 * 30;
        // A second load cancels the earlier timer, which would otherwise fire during the new load
        // and cut it short.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        timeoutTask = new LoadTimeout();
        handler.postDelayed(timeoutTask, TIMEOUT_DURATION);

    }

    /**
     * indicates state of Adapter cycle:
     * not_loaded, loading, loaded, play
     */
    enum LoadState {
        NOT_LOADED,
        LOADING,
        LOADED,
        PLAY
    }

    private final LorlevikRewardedVideoCustomEvent customEvent;
    private final AdNetworkConfig config;
    private final LoadListener listener;
    /**
     * Read and written by load, play, the network callbacks and LoadTimeout; it decides which of
     * those calls take effect.
     */
    private LoadState state;
    private RewardedVideoAdapter.LoadTimeout timeoutTask;
    private final Handler handler;

    RewardedVideoAdapter(
            AdNetworkConfig config,
            Activity activity,
            Boolean approved,
            Boolean childDirected,
            LoadListener listener,
            LorlevikAdRequestTargeting targeting
    ) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one; LoadTimeout then runs on that thread.
        this(config, activity, approved, childDirected, listener, targeting, new Handler(), LoadState.NOT_LOADED);
    }

    RewardedVideoAdapter(
            AdNetworkConfig config,
            Activity activity,
            Boolean approved,
            Boolean childDirected,
            LoadListener listener,
            LorlevikAdRequestTargeting targeting,
            Handler handler,
            LoadState state
    ) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Built before the other fields are set, with this adapter as its listener; a callback
        // fired from inside the custom event's constructor would find listener and state still
        // null.
        this.customEvent = RewardedVideoAdapter.createCustomEvent(config, activity, approved, childDirected,  this, targeting);


        this.config = config;
        this.listener = listener;
        this.handler = handler;
        this.state = state;
    }

    AdNetworkConfig getConfig() {
        return config;
    }

    void load(Activity activity) {
        if (usesTimeout()) {
            startTimeout();
        }
        // Set before customEvent.load, so an onLoaded delivered synchronously inside load is still
        // accepted.
        state = RewardedVideoAdapter.LoadState.LOADING;
        customEvent.load(config.getExtras(), activity);
    }

    void play(Activity activity) {
        // A call in any other state, including a second play, is ignored without notice.
        if (state == LoadState.LOADED) {
            // Set before playing, so isReady turns false and any late load callbacks are ignored.
            state = LoadState.PLAY;
            customEvent.play(activity);
        }
    }

    boolean isReady() {
        // The adapter's state and the network's own readiness must both agree.
        return state == LoadState.LOADED && customEvent.isReady();
    }

    public String getPlacementId() {
        return customEvent.getPlacementId();
    }

    public String getCreativeId() {
        return customEvent.getCreativeId();
    }

    // The network's answer counts only while loading: after a LoadTimeout it is dropped.
    @Override
    public void onLoaded() {
        if (state == LoadState.LOADING) {
            state = LoadState.LOADED;
            listener.onLoaded(this);
        }
    }

    @Override
    public void onFailedToLoad(LorlevikErrorCode errorCode, String adnwErrorCode) {
        if (state == LoadState.LOADING) {
            state = LoadState.NOT_LOADED;
            listener.onLoadError(this, errorCode, adnwErrorCode);
        }
    }

    @Override
    public void onStarted() {
        // Started and reward events pass through in any state.
        listener.onStarted(this);
    }

    @Override
    public void onShouldReward() {
        listener.onShouldReward(this);
    }

    @Override
    public void onClosed() {
        // Returning to NOT_LOADED means the next play needs a fresh load and onLoaded.
        state = LoadState.NOT_LOADED;
        listener.onClosed(this);
    }
}
