/*
 * Loads and plays one rewarded video for a group and unit. load() sends an ad request on a thread
 * pool. The reply is parsed into network creatives, each creative becomes an adapter, and the
 * adapters, sorted by priority, are tried one at a time until one reports loaded or all have
 * failed. The state field moves from NOT_LOADED through LOADING and LOADED to PLAY, and it returns
 * to NOT_LOADED on close or failure. load() and later steps read the context and activity
 * reference that setActivity stores, and every step is reported as a LogEvent that is also printed
 * in debug mode.
 */
package jp.lorlevik.fluctsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideo;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;
import jp.lorlevik.fluctsdk.log.LogEvent;
import jp.lorlevik.fluctsdk.log.LogDeviceInfo;
import jp.lorlevik.fluctsdk.log.LogReporter;
import jp.lorlevik.fluctsdk.log.RewardedVideoLogBuilder;
import jp.lorlevik.fluctsdk.network.AdRequest;
import jp.lorlevik.fluctsdk.network.HttpResponse;
import jp.lorlevik.fluctsdk.network.RewardedVideoRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideoManager implements RewardedVideoAdapter.LoadListener {

    private final String groupId;
    private final String unitId;
    private final LorlevikRewardedVideoSettings settings;
    private final LogReporter eventReporter;
    private final LogDeviceInfo requestInfo;

    /**
     * Only failures are reported through this listener; a LorlevikRewardedVideo.Listener also
     * gets the successes.
     */
    public interface ResultListener {
        void onFailedToLoad(String groupId, String unitId, LorlevikErrorCode lorlevikErrorCode);
        void onFailedToPlay(String groupId, String unitId, LorlevikErrorCode lorlevikErrorCode);
    }

    enum LoadState {
        NOT_LOADED,
        LOADING,
        LOADED,
        PLAY,
    }
    /**
     * May be null; every call site checks it before use, so with no listener set, results are only
     * logged.
     */
    private ResultListener listener;
    /**
     * Guards load(), which only starts from NOT_LOADED, and filters the load callbacks, which are
     * acted on only while LOADING.
     */
    private LoadState state;
    /**
     * Held weakly so the manager does not keep the activity alive; a cleared reference makes
     * loadAdapter and play fail with ILLEGAL_STATE.
     */
    private WeakReference activityRef;
    private LorlevikAdRequestTargeting targeting;
    /**
     * Adapters sorted by priority, or null until a reply yields at least one adapter; play() and
     * isReady() treat null as not ready.
     */
    private List adapters;
    private Context context;
    /**
     * Position in adapters of the adapter now loading or loaded; it stays -1 until onAdResponse
     * starts at 0.
     */
    private int adapterIndex;
    /**
     * Advertising id info from the latest request reply, added to every log built afterwards; it
     * is null before the first reply.
     */
    private AdvertisingIdInfo response;
    /**
     * Static, so one value is shared by every manager in the process; only rememberSettings sets
     * it, once.
     */
    public static Integer settingsHashCode;

    public RewardedVideoManager(
            final String groupId,
            final String unitId,
            final LorlevikRewardedVideoSettings settings,
            final LogDeviceInfo requestInfo,
            final LogReporter eventReporter) {
        this.groupId = groupId;
        this.unitId = unitId;
        this.settings = settings;
        this.requestInfo = requestInfo;
        this.eventReporter = eventReporter;
        adapterIndex = -1;
        state = LoadState.NOT_LOADED;
    }

    /**
     * Every log event starts here, with the group and unit, device info, settings and advertising
     * id; targeting is added only once load() has set it.
     */
    private RewardedVideoLogBuilder newLogBuilder(
            RewardedVideoLogBuilder.RewardedVideoEvent event) {
        RewardedVideoLogBuilder logBuilder = new RewardedVideoLogBuilder(event)
                .withGroupAndUnit(new AdUnit(groupId, unitId))
                .withDeviceInfo(requestInfo)
                .withSettings(settings)
                .withAdvertisingId(response);
        if (targeting != null) {
            logBuilder.withTargeting(targeting);
        }
        return logBuilder;
    }

    /**
     * Logs a CRASH event with the stack trace; every caller rethrows the exception afterwards.
     */
    private void reportException(Exception ex) {
        LogEvent event = newLogBuilder(RewardedVideoLogBuilder.RewardedVideoEvent.CRASH)
                .withStackTrace(Log.getStackTraceString(ex))
                .build();
        eventReporter.report(event);
        logIfDebug(event);
    }

    /**
     * On the first call the hash is null, so the check passes and the hash is then stored; later
     * calls compare against that stored hash.
     */
    public static void verifySettings(LorlevikRewardedVideoSettings settings) {
        assertSameSettings(settings);
        rememberSettings(settings);
    }

    private void logIfDebug(LogEvent event) {
        if (!isDebugEnabled()) return;
        Log.d("[LorlevikSDK]", event.describe());
    }

    /**
     * Has three failure paths: unparseable JSON, an empty creative list, or no adapter built. Each
     * resets to NOT_LOADED, logs FAILED_MAKE_AD_CONFIG or FAILED_MAKE_ADAPTERS, and reports
     * WRONG_CONFIGURATION to the listener.
     */
    private void onAdResponse(HttpResponse response) {
        AdConfigResult config;
        RewardedVideoSettingsParser parser = new RewardedVideoSettingsParser(settings);
        // Parse errors the parser hands to this listener are only logged as CREATIVE_PARSE_ERROR;
        // they neither change state nor reach the result listener.
        parser.setErrorListener(new RewardedVideoSettingsParser.ParseErrorListener() {
            @Override
            public void onParseError(JSONObject target, Exception ex) {
                LogEvent event = newLogBuilder(RewardedVideoLogBuilder.RewardedVideoEvent.CREATIVE_PARSE_ERROR)
                        .withErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                        .withJson(target)
                        .withStackTrace(Log.getStackTraceString(ex))
                        .build();
                eventReporter.report(event);
                logIfDebug(event);
            }
        });
        try {
            config = parser.parse(response.getBody());
        } catch (JSONException ex) {
            state = LoadState.NOT_LOADED;
            LogEvent event = newLogBuilder(RewardedVideoLogBuilder.RewardedVideoEvent.FAILED_MAKE_AD_CONFIG)
                    .withErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .withStackTrace(Log.getStackTraceString(ex))
                    .build();
            eventReporter.report(event);
            logIfDebug(event);
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }

        if (config.getCreatives().size() == 0) {
            state = LoadState.NOT_LOADED;
            LogEvent event = newLogBuilder(RewardedVideoLogBuilder.RewardedVideoEvent.FAILED_MAKE_AD_CONFIG)
                    .withErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .build();
            eventReporter.report(event);
            logIfDebug(event);
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }

        adapters = createAdapters(config);
        if (adapters.size() == 0) {
            state = LoadState.NOT_LOADED;
            // Reset to null so that play() and isReady() report not ready instead of indexing an
            // empty list.
            adapters = null;
            LogEvent event = newLogBuilder(RewardedVideoLogBuilder.RewardedVideoEvent.FAILED_MAKE_ADAPTERS)
                    .withErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .build();
            eventReporter.report(event);
            logIfDebug(event);
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }

        // REQUEST_LORLEVIK is logged only once a usable adapter list exists, and loading then
        // starts at the highest-priority adapter.
        adapterIndex = 0;
        LogEvent event = newLogBuilder(RewardedVideoLogBuilder.RewardedVideoEvent.REQUEST_LORLEVIK).build();
        eventReporter.report(event);
        logIfDebug(event);
        loadAdapter(adapters, adapterIndex);
    }

    // Once settings are remembered, other settings are rejected unless DebugFlags.enabled is set
    private static void assertSameSettings(LorlevikRewardedVideoSettings settings) {
        // For example, if the first settings hashed to 42, later settings hashing to 43 throw
        // "Expected hashCode is 42, Actual is 43."; equal hashes pass.
        if (!DebugFlags.enabled && settingsHashCode != null) {
            int hashCode = settings.hashCode();
            if (settingsHashCode != hashCode) {
                throw new IllegalArgumentException(String.format(Locale.ROOT, "Different settings are not allowed. Expected hashCode is %d, Actual is %d.", settingsHashCode, hashCode));
            }
        }
    }

    private static void rememberSettings(LorlevikRewardedVideoSettings settings) {
        // Only the first settings are stored; later calls leave the stored hash unchanged.
        if (settingsHashCode == null) {
            settingsHashCode = settings.hashCode();
        }
    }

    @Override
    public void onLoadError(final RewardedVideoAdapter adapter, final LorlevikErrorCode error, final String adnwErrorCode) {
        try {
            // Drops callbacks that arrive after loading has ended, or that come from an adapter
            // that is no longer the current one.
            if (state != LoadState.LOADING || adapter != adapters.get(adapterIndex)) {
                return;
            }

            LogEvent event = newLogBuilder(RewardedVideoLogBuilder.RewardedVideoEvent.FAILED_READY)
                    .withRequest(adapter.getConfig())
                    .withAdnwInfo(adapter)
                    .withErrorCode(error)
                    .withAdnwErrorCode(adnwErrorCode)
                    .build();
            eventReporter.report(event);
            logIfDebug(event);

            // True when the current adapter is the last one. For example, with 3 adapters,
            // failures at indexes 0 and 1 advance, but at index 2 the check 3-1 <= 2 holds. The
            // listener then gets NO_ADS, not the network's own error.
            if (adapters.size() - 1 <= adapterIndex) {
                // load failed completely
                state = LoadState.NOT_LOADED;

                event = newLogBuilder(RewardedVideoLogBuilder.RewardedVideoEvent.NOFILL)
                        .withRequest(adapter.getConfig())
                        .withAdnwInfo(adapter)
                        .withErrorCode(error)
                        .withAdnwErrorCode(adnwErrorCode)
                        .build();
                eventReporter.report(event);
                logIfDebug(event);

                if (listener != null) {
                    listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.NO_ADS);
                }
                return;
            }

            // Moves on to the next adapter in priority order; loadAdapter sets LOADING again for
            // it.
            ++adapterIndex;
            loadAdapter(adapters, adapterIndex);
        } catch (Exception ex) {
            reportException(ex);
            throw ex;
        }
    }

    @Override
    public void onLoaded(RewardedVideoAdapter adapter) {
        // Stale answers are dropped as in onLoadError.
        if (state != LoadState.LOADING || adapter != adapters.get(adapterIndex)) {
            return;
        }
        // adapterIndex still points at this adapter, which is the one play() and isReady() use.
        state = LoadState.LOADED;
        reportAdnwEvent(RewardedVideoLogBuilder.RewardedVideoEvent.READY, adapter);
        if (videoListener() != null) {
            videoListener().onLoaded(groupId, unitId);
        }
    }

    @Override
    public void onStarted(RewardedVideoAdapter adapter) {
        // Moving to PLAY makes load() ignore calls while the video is showing.
        state = LoadState.PLAY;
        reportAdnwEvent(RewardedVideoLogBuilder.RewardedVideoEvent.START, adapter);
        // The network's video is on screen once it starts.
        if (videoListener() != null) {
            videoListener().onOpened(groupId, unitId);
            videoListener().onStarted(groupId, unitId);
        }
    }

    @Override
    public void onShouldReward(RewardedVideoAdapter adapter) {
        // Logged as COMPLETE when the network says the reward is due.
        reportAdnwEvent(RewardedVideoLogBuilder.RewardedVideoEvent.COMPLETE, adapter);
        if (videoListener() != null) {
            videoListener().onShouldReward(groupId, unitId);
        }
    }

    // A closed video is used up: load() may start again.
    @Override
    public void onClosed(RewardedVideoAdapter adapter) {
        state = LoadState.NOT_LOADED;
        reportAdnwEvent(RewardedVideoLogBuilder.RewardedVideoEvent.CLOSE, adapter);
        if (videoListener() != null) {
            videoListener().onClosed(groupId, unitId);
        }
    }

    /**
     * Shared by the lifecycle callbacks; adds the adapter's config and network info to the event.
     */
    private void reportAdnwEvent(RewardedVideoLogBuilder.RewardedVideoEvent eventType, RewardedVideoAdapter adapter) {
        LogEvent event = newLogBuilder(eventType)
                .withRequest(adapter.getConfig())
                .withAdnwInfo(adapter)
                .build();
        eventReporter.report(event);
        logIfDebug(event);
    }

    /**
     * Returns the listener only when it also implements LorlevikRewardedVideo.Listener; otherwise
     * success callbacks are not delivered.
     */
    private LorlevikRewardedVideo.Listener videoListener() {
        return listener instanceof LorlevikRewardedVideo.Listener ? (LorlevikRewardedVideo.Listener) listener : null;
    }

    /**
     * Builds one adapter per creative. A creative whose adapter throws is logged and skipped, so
     * the rest are still tried. Test and debug mode are passed to an adapter only when the config
     * does not ignore local settings and the local setting is on.
     */
    List createAdapters(AdConfigResult config) {
        List adapters = new ArrayList();
        for (AdNetworkConfig c : (List<AdNetworkConfig>) config.getCreatives()) {
            try {
                RewardedVideoAdapter adapter = new RewardedVideoAdapter(c, (Activity) activityRef.get(), !config.isIgnoreLocalSettings() && settings.isTestMode(), (config.isIgnoreLocalSettings() || !settings.isDebugMode() ? false : true), this, targeting);
                adapters.add(adapter);
            } catch (Throwable e) {
                // Unwrapping lets the log carry the underlying exception's code and stack instead
                // of the wrapper's.
                if (e instanceof InvocationTargetException) {
                    e = ((InvocationTargetException)e).getTargetException();
                }
                LogEvent event;
                // This exception carries its own error code; any other throwable is logged as
                // WRONG_CONFIGURATION.
                if (e instanceof LorlevikRewardedVideoCustomEvent.AdnetworkCreativeParseException) {
                    event = newLogBuilder(RewardedVideoLogBuilder.RewardedVideoEvent.CREATIVE_PARSE_ERROR)
                            .withErrorCode(((LorlevikRewardedVideoCustomEvent.AdnetworkCreativeParseException)e).errorCode)
                            .withRequest(c)
                            .withStackTrace(Log.getStackTraceString(e))
                            .build();
                } else {
                    event = newLogBuilder(RewardedVideoLogBuilder.RewardedVideoEvent.CREATIVE_PARSE_ERROR)
                            .withErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                            .withRequest(c)
                            .withStackTrace(Log.getStackTraceString(e))
                            .build();
                }
                eventReporter.report(event);
                logIfDebug(event);
            }
        }
        // Sorts by ascending priority value. For example, priorities 5, 1 and 3 are tried in the
        // order 1, 3, 5.
        Collections.sort(adapters, new Comparator<RewardedVideoAdapter>() {
            @Override
            public int compare(RewardedVideoAdapter a, RewardedVideoAdapter b) {
                return (a.getConfig().getPriority() < b.getConfig().getPriority())? -1 : 1;
            }
        });
        return adapters;
    }

    /**
     * Fails with NOT_READY when no adapter list exists and with ILLEGAL_STATE when the activity is
     * gone. Otherwise it plays the adapter at adapterIndex.
     */
    public void play() {
        try {
            if (adapters == null) {
                if (listener != null) {
                    listener.onFailedToPlay(groupId, unitId, LorlevikErrorCode.NOT_READY);
                }
                return;
            }

            Activity activity = (Activity) activityRef.get();
            if (activity == null) {
                if (listener != null) {
                    listener.onFailedToPlay(groupId, unitId, LorlevikErrorCode.ILLEGAL_STATE);
                }
                return;
            }
            ((RewardedVideoAdapter) adapters.get(adapterIndex)).play(activity);
        } catch (Exception ex) {
            reportException(ex);
            throw ex;
        }
    }

    /**
     * The application context is kept for the ad request; the activity itself is kept only weakly.
     */
    public void setActivity(Activity activity) {
        setActivityRef(new WeakReference(activity));
        context = activity.getApplicationContext();
    }

    /**
     * Package-private; it sets the reference without touching the context.
     */
    void setActivityRef(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * Sets LOADING before calling adapter.load, so a callback that comes back during that call
     * still passes the state check in onLoaded and onLoadError.
     */
    void loadAdapter(List adapters, int index) {
        RewardedVideoAdapter adapter = (RewardedVideoAdapter) adapters.get(index);
        Activity activity = (Activity) activityRef.get();
        // If the activity has been collected, the load fails with ILLEGAL_STATE and the state
        // returns to NOT_LOADED.
        if (adapter == null || activity == null) {
            state = LoadState.NOT_LOADED;
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.ILLEGAL_STATE);
            }
            return;
        }

        state = LoadState.LOADING;
        adapter.load(activity);

        // REQUEST_ADNW is logged only after the adapter's load call has returned.
        LogEvent event = newLogBuilder(RewardedVideoLogBuilder.RewardedVideoEvent.REQUEST_ADNW)
                .withRequest(adapter.getConfig())
                .withAdnwInfo(adapter)
                .build();
        eventReporter.report(event);
        logIfDebug(event);
    }

    /**
     * Does nothing unless the state is NOT_LOADED, so repeat calls while loading, loaded or
     * playing are ignored.
     */
    public void load(LorlevikAdRequestTargeting targeting) {
        try {
            if (state != LoadState.NOT_LOADED) {
                return;
            }
            this.targeting = targeting;

            AdRequest request = new RewardedVideoRequestBuilder().build(context, new AdUnit(groupId, unitId), this.targeting);
            request.setResponseListener(new AdRequest.ResponseListener() {
                @Override
                public void onFailure(HttpResponse response, Exception ex, AdRequest.Result executed) {
                    // Stored before logging so the failure event carries the advertising id.
                    RewardedVideoManager.this.response = executed.getAdvertisingIdInfo();
                    LorlevikErrorCode code = ErrorMapper.mapError(response, ex);
                    // NO_ADS is logged as NO_CONTENT; any other mapped error is logged as
                    // FAILED_REQUEST.
                    RewardedVideoLogBuilder.RewardedVideoEvent event = (code == LorlevikErrorCode.NO_ADS)
                            ? RewardedVideoLogBuilder.RewardedVideoEvent.NO_CONTENT
                            : RewardedVideoLogBuilder.RewardedVideoEvent.FAILED_REQUEST;
                    LogEvent logEvent = newLogBuilder(event).withErrorCode(code).build();
                    eventReporter.report(logEvent);
                    logIfDebug(logEvent);
                    state = LoadState.NOT_LOADED;
                    if (listener != null) {
                        listener.onFailedToLoad(groupId, unitId, code);
                    }
                }

                @Override
                public void onSuccess(HttpResponse response, AdRequest.Result executed) {
                    try {
                        RewardedVideoManager.this.response = executed.getAdvertisingIdInfo();
                        onAdResponse(response);
                    } catch (Exception ex) {
                        // Any exception while handling the reply resets the state so load() can
                        // run again, and is then logged and rethrown.
                        state = LoadState.NOT_LOADED;
                        reportException(ex);
                        throw ex;
                    }
                }
            });
            // Set before the task is executed, so a second load() during the request returns
            // early.
            state = LoadState.LOADING;
            AsyncTaskInstrumentation.executeOnExecutor(request, AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception ex) {
            // A throw during setup resets the state so that a later load() is not blocked.
            state = LoadState.NOT_LOADED;
            reportException(ex);
            throw ex;
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * The same flag controls whether logIfDebug prints events.
     */
    public boolean isDebugEnabled() {
        return settings.isDebugMode();
    }

    public boolean isReady() {
        try {
            // True only when an adapter list exists and the current adapter itself reports ready.
            return adapters != null && ((RewardedVideoAdapter) adapters.get(adapterIndex)).isReady();
        } catch (Exception ex) {
            reportException(ex);
            throw ex;
        }
    }
}
