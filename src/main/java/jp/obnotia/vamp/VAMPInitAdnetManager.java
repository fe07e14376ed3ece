/*
 * Starts SDK initialization of the mediated ad networks at most once per process.
 * initializeWithState checks user consent, builds a manager for the placement and loads the
 * advertising ID. That leads through AdIdLoadedListener and MediationRequestListener to an
 * ADNWInitTask on the manager's timer. Each tick of the task initializes networks from the
 * mediation list, resuming where the previous tick stopped.
 */
package jp.obnotia.vamp;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

import jp.obnotia.vamp.mediation.adnw.RewardedAd;
import jp.obnotia.vamp.network.NetworkStatus;
import jp.obnotia.vamp.util.AdvertisingIdHelper;
import jp.obnotia.vamp.util.Logger;
import jp.obnotia.vamp.util.NetworkType;

class VAMPInitAdnetManager extends VAMPManager {
    /**
     * Holds the flag the consent check reports; AdIdLoadedListener sends DENIED when it is true
     * and UNKNOWN otherwise.
     */
    static boolean consentDenied = false;
    /**
     * Set before the consent check and never cleared here, so every later call to
     * initializeWithState returns at once, even if the first attempt stopped early.
     */
    private static boolean initStarted = false;
    Timer timer;

    private VAMPInitAdnetManager(Activity activity) {
        super(activity, null);
        this.timer = null;
    }

    /**
     * The byte argument is ignored; the call only delegates to the private constructor.
     */
    VAMPInitAdnetManager(Activity activity, byte marker) {
        this(activity);
    }

    static void initialize(Activity activity, String placementId) {
        // Defaults to AUTO with a 20 second interval, which becomes 20000 ms after the clamp.
        initializeWithState(activity, placementId, VAMP.VAMPInitializeState.AUTO, 20);
    }

    static void initializeWithState(final Activity activity, final String placementId, final VAMP.VAMPInitializeState state, final int intervalSeconds) {
        if (!initStarted) {
            initStarted = true;
            VAMPPrivacySettings.checkUserConsent(new VAMPPrivacySettings.UserConsentListener() {
                @Override
                public final void onRequired(boolean required) {
                    VAMPInitAdnetManager.consentDenied = required;
                    VAMPInitAdnetManager manager = new VAMPInitAdnetManager(activity, (byte) 0);
                    manager.setPlacementId(placementId);
                    // Retry interval in milliseconds, clamped to 4..60 seconds
                    long intervalMs = Math.min(Math.max(4, intervalSeconds), 60) * 1000;
                    // With the clamp above, 2 seconds becomes 4000 ms and 90 becomes 60000 ms. An
                    // invalid activity or placement ID stops the chain here, before the
                    // advertising ID is loaded.
                    if (manager.isValid(manager.activity, manager.placementId)) {
                        AdvertisingIdHelper.load(manager.activity, new AdIdLoadedListener(manager, state, intervalMs));
                    }
                }
            });
        }
    }

    static class ADNWInitTask extends TimerTask {
        private WeakReference<Activity> activityRef;
        private MediationResponse mediation;
        /**
         * Bound to the looper of the thread that constructs the task, so the initialization work
         * runs there rather than on the Timer thread.
         */
        private Handler handler = new Handler();
        private int nextIndex = 0;
        private VAMP.VAMPInitializeState initializeState;

        ADNWInitTask(Activity activity, MediationResponse mediationResponse, VAMP.VAMPInitializeState state) {
            this.activityRef = new WeakReference<>(activity);
            this.mediation = mediationResponse;
            // AUTO becomes ALL on Wi-Fi and WEIGHT otherwise. WIFIONLY becomes ALL on Wi-Fi and
            // otherwise stays WIFIONLY, which makes the first tick cancel. Any other state is
            // kept.
            if (state == VAMP.VAMPInitializeState.AUTO) {
                state = isWifiConnected(activity) ? VAMP.VAMPInitializeState.ALL : VAMP.VAMPInitializeState.WEIGHT;
            } else if (state == VAMP.VAMPInitializeState.WIFIONLY && isWifiConnected(activity)) {
                state = VAMP.VAMPInitializeState.ALL;
            }
            this.initializeState = state;
        }

        private static boolean isWifiConnected(Activity activity) {
            return NetworkStatus.getNetworkType(activity) == NetworkType.WIFI;
        }

        @Override
        public void run() {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    // A missing mediation response or a collected activity skips straight to
                    // cancel.
                    if (ADNWInitTask.this.mediation != null && ADNWInitTask.this.activityRef.get() != null) {
                        if (ADNWInitTask.this.initializeState != VAMP.VAMPInitializeState.WIFIONLY) {
                            ArrayList<AdNetwork> adNetworks = ADNWInitTask.this.mediation.getAdNetworks();
                            if (ADNWInitTask.this.initializeState == VAMP.VAMPInitializeState.WEIGHT) {
                                // Highest weight first
                                Collections.sort(adNetworks, new Comparator<AdNetwork>() {
                                    private int compareByWeight(AdNetwork adNetwork, AdNetwork adNetwork2) {
                                        if (adNetwork.getWeight() > adNetwork2.getWeight()) {
                                            return -1;
                                        }
                                        return adNetwork.getWeight() < adNetwork2.getWeight() ? 1 : 0;
                                    }

                                    @Override
                                    public final int compare(AdNetwork adNetwork, AdNetwork adNetwork2) {
                                        return compareByWeight(adNetwork, adNetwork2);
                                    }
                                });
                            }
                            // i and nextIndex advance together, so the element read is the one at
                            // nextIndex; nextIndex persists across ticks, so each network is tried
                            // at most once.
                            for (int i = ADNWInitTask.this.nextIndex; i < adNetworks.size(); i++) {
                                AdNetwork adNetwork = adNetworks.get(ADNWInitTask.this.nextIndex);
                                ADNWInitTask.this.nextIndex++;
                                try {
                                    RewardedAd.Builder builder = new RewardedAd.Builder(ADNWInitTask.this.activityRef.get(), adNetwork);
                                    RewardedAd ad = builder.build();
                                    // A network that cannot initialize is logged, and the loop
                                    // tries the next one in the same tick.
                                    if (ad.canInitialize()) {
                                        StringBuilder sb = new StringBuilder("Start to initialize ");
                                        sb.append(ad.getAdnwName());
                                        sb.append(".");
                                        Logger.debug(sb.toString());
                                        ad.initialize();
                                        // Outside ALL the task stops after the first network it
                                        // initializes, so WEIGHT starts only the highest-weight
                                        // network that can initialize. In ALL the task stays
                                        // scheduled: with three networks and 20000 ms, they start
                                        // at 0, 20 s and 40 s, and the tick at 60 s finds none
                                        // left and cancels.
                                        if (ADNWInitTask.this.initializeState != VAMP.VAMPInitializeState.ALL) {
                                            ADNWInitTask.this.cancel();
                                            return;
                                        }
                                        return;
                                    }
                                    StringBuilder sb2 = new StringBuilder("Not supported to initialize ");
                                    sb2.append(ad.getAdnwName());
                                    sb2.append(".");
                                    Logger.debug(sb2.toString());
                                } catch (RewardedAd.BuildErrorException e) {
                                    Logger.warn(e.getMessage());
                                }
                            }
                        } else {
                            Logger.debug("[WIFIONLY] Canceled. Current network isn't Wi-Fi.");
                        }
                    }
                    // Reached when the list is used up, when the state is WIFIONLY, or when the
                    // activity or mediation is gone.
                    ADNWInitTask.this.cancel();
                }
            });
        }
    }
}
