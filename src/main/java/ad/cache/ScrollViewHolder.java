/*
 * Holds the NestedScrollView class object, set once when constructed.
 */
package ad.cache;

import androidx.core.widget.NestedScrollView;

public class ScrollViewHolder {
    public final Class scrollViewClass;

    public ScrollViewHolder() {
        this.scrollViewClass = NestedScrollView.class;
    }
}
