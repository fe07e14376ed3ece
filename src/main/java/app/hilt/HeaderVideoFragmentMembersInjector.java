/*
 * Static helper that assigns the given Tracking to the fragment's tracking field; it keeps no
 * state of its own.
 */
package app.hilt;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.walkthrough.ad.HeaderVideoFragment;

abstract public class HeaderVideoFragmentMembersInjector implements MembersInjector {
    public static void injectTracking(HeaderVideoFragment headerVideoFragment, Tracking tracking) {
        headerVideoFragment.tracking = tracking;
    }
}
