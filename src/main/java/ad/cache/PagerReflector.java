package ad.cache;

import androidx.core.view.ScrollingView;

import java.lang.reflect.Method;

/**
 * Reflective handles to the vertical scroll measures of androidx ScrollingView, the interface of
 * the scrolling containers that are not plain platform views.
 */
public class PagerReflector {
    public final Class viewClass;
    public final Method scrollOffsetMethod;
    public final Method scrollExtentMethod;
    public final Method scrollRangeMethod;

    public PagerReflector() throws NoSuchMethodException {
        viewClass = ScrollingView.class;
        scrollOffsetMethod = ScrollingView.class.getMethod("computeVerticalScrollOffset");
        scrollExtentMethod = ScrollingView.class.getMethod("computeVerticalScrollExtent");
        scrollRangeMethod = ScrollingView.class.getMethod("computeVerticalScrollRange");
    }
}
