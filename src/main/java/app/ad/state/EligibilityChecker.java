package app.ad.state;

import app.ad.model.AdCreative;

/**
 * Decides which cached creatives may still be shown. ad.cache.AdEligibilityChecker is the
 * implementation; callers that need its other checks cast to it.
 */
public interface EligibilityChecker {
    boolean isAdDisplayable(AdCreative creative, long timeMs);
}
