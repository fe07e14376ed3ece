package jp.obnotia.vamp;

import android.app.Activity;

/**
 * Base of the SDK's managers: the activity they work for and the placement they ask about.
 */
abstract class VAMPManager {
    Activity activity;
    String placementId;

    VAMPManager(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * A request needs a live activity and a placement id.
     */
    boolean isValid(Activity activity, String placementId) {
        if (activity == null || activity.isFinishing()) {
            jp.obnotia.vamp.util.Logger.warn("Activity is not available.");
            return false;
        }
        if (placementId == null || placementId.trim().isEmpty()) {
            jp.obnotia.vamp.util.Logger.warn("Placement id is empty.");
            return false;
        }
        return true;
    }
}
