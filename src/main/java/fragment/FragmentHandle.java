package fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The fragment a banner sits in; equal handles hold the same fragment.
 */
public class FragmentHandle {
    private final Fragment fragment;

    public FragmentHandle(Fragment fragment) {
        this.fragment = fragment;
    }

    public View getView() {
        return fragment.getView();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FragmentHandle && ((FragmentHandle) o).fragment == fragment;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(fragment);
    }
}
