/*
 * Static helpers: a walk up the view hierarchy, a delimiter join and a null-tolerant equality
 * check.
 */
package common;

import android.view.View;
import android.view.ViewParent;

public abstract class CommonUtils {

    /**
     * Returns false once the walk meets the android.R.id.content view, and true when it reaches a
     * parentless view first.
     */
    public static boolean isTopLevelView(View view) {
        if (view.getId() == android.R.id.content) return false;

        ViewParent parent = view.getParent();
        if (parent == null) return true;

        return isTopLevelView((View) parent);
    }

    public static String join(String delim, Iterable iterable) {
        StringBuilder builder = new StringBuilder();
        int pos = 0;
        for (String item :
                (Iterable<String>) iterable) {
            // The delimiter goes only between items, so [a, b] with "," gives "a,b" and an empty
            // iterable gives "".
            if (pos > 0) {
                builder.append(delim);
            }
            builder.append(item);
            ++pos;
        }
        return builder.toString();
    }

    public static boolean equalsNullSafe(Object one, Object other) {
        if (one == other) return true;
        if (one == null || other == null) return false;
        return one.equals(other);
    }

}
