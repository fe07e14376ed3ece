/*
 * Handles the HTTP result of the mediation request. Cancellation and errors end the chain with at
 * most a log line, and a non-mediation or no-ad reply is only logged. Any other reply starts an
 * ADNWInitTask on the manager's timer.
 */
package jp.obnotia.vamp;

import jp.obnotia.vamp.util.HttpRequest;
import jp.obnotia.vamp.util.Logger;

class MediationRequestListener implements HttpRequest.Listener {
    private long durationMs;
    private VAMPInitAdnetManager manager;
    private VAMP.VAMPInitializeState state;

    MediationRequestListener(VAMPInitAdnetManager manager, VAMP.VAMPInitializeState state, long durationMs) {
        this.manager = manager;
        this.state = state;
        this.durationMs = durationMs;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onError(Exception e, int statusCode, String message) {
        Logger.info("HTTP request failed.");
    }

    @Override
    public void onSuccess(int statusCode, String body) {
        Logger.debug("HTTP request succeeded.");
        MediationResponse mediationResponse = new MediationResponse(AdNetwork.parseResponse(body));
        if (mediationResponse.isNotMediation()) {
            StringBuilder sb = new StringBuilder("Received response is not mediation. [PlacementId:");
            sb.append(this.manager.placementId);
            sb.append("]");
            Logger.warn(sb.toString());
            return;
        }
        if (mediationResponse.isNoAd()) {
            Logger.debug("Received NoAd.");
        } else {
            // The timer is replaced through AdNetwork.resetTimer and stored on the manager before
            // the task is scheduled on it.
            this.manager.timer = AdNetwork.resetTimer(this.manager.timer);
            // The first run fires at once, then again every durationMs until the task cancels
            // itself.
            this.manager.timer.scheduleAtFixedRate(new VAMPInitAdnetManager.ADNWInitTask(this.manager.activity, mediationResponse, this.state), 0L, this.durationMs);
        }
    }
}
