/*
 * Looks up the fragment that hosts a given view.
 */
package fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Finds the fragment whose view holds the container, if any.
 */
public class FragmentTracker {
    private final View container;

    public FragmentTracker(View container) {
        this.container = container;
    }

    public FragmentHandle getCurrentFragment() {
        try {
            // findFragment throws IllegalStateException when no fragment's view contains the
            // container; here that becomes a null handle rather than an error.
            Fragment fragment = FragmentManager.findFragment(container);
            return new FragmentHandle(fragment);
        } catch (IllegalStateException notInFragment) {
            return null;
        }
    }
}
