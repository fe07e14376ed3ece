package ad.cache;

import androidx.core.widget.NestedScrollView;

/**
 * Keeps the NestedScrollView class object for later use.
 */
public class ScrollViewHolder {
    public final Class scrollViewClass;

    public ScrollViewHolder() {
        // Reading the static field makes sure NestedScrollView is loaded.
        int unused = NestedScrollView.a;
        this.scrollViewClass = NestedScrollView.class;
    }
}
