/*
 * Chooses, from the type of a target view, a probe that measures how much content lies below the
 * visible area after the current scroll. WebView, ScrollView and AbsListView are matched directly.
 * Any other view is matched against classes found by reflection helpers, which are created lazily
 * and cached in static fields shared by all trackers. Each probe returns the sentinel 214748364
 * when it cannot measure, and the constructor throws IllegalArgumentException when no probe fits.
 */
package app.ad.view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import ad.cache.LayoutFactory;
import ad.cache.PagerReflector;
import ad.cache.ScrollViewHolder;

import com.five_corp.ad.FiveAdBounce;

public class ViewScrollTracker {
    public static final String bounceClassName = FiveAdBounce.class.getName();
    /**
     * These helpers are created by the first constructor that needs them; a failed creation leaves
     * null, so the next tracker tries again.
     */
    public static RecyclerViewReflection listReflection = null;
    public static PagerReflector pagerReflection = null;
    public static ScrollViewHolder recyclerReflection = null;
    public final int viewHeight;
    /**
     * Set once by the constructor to the first probe that matches the view.
     */
    public ScrollProbe probe;

    private static class AbsListScrollProbe implements ScrollProbe {
        public final AbsListView listView;

        public AbsListScrollProbe(AbsListView absListView) {
            this.listView = absListView;
        }

        @Override
        public int getRemainingHeight(int scrollY, int maxHeight) {
            // With no last visible child or no adapter, nothing can be measured.
            View lastChildView = this.listView.getChildAt(this.listView.getChildCount() - 1);
            ListAdapter listAdapter = this.listView.getAdapter();
            // Sentinel returned when the remaining height cannot be measured.
            int unscrollableHeight = 214748364;
            if ((lastChildView == null) || (listAdapter == null)) {
                return unscrollableHeight;
            }
            // Any maxHeight below the sentinel caps the content, and the result is maxHeight minus
            // scroll and list height, for example 5000 - 1200 - 1000 = 2800.
            if (unscrollableHeight > maxHeight) {
                return maxHeight - scrollY - this.listView.getHeight();
            }
            // h1 is the part of the last child above the list's bottom edge and h2 the part hidden
            // below it: a list height of 1000, child top of 900 and child height of 300 give h1 =
            // 100 and h2 = 200.
            int h1 = this.listView.getHeight() - lastChildView.getTop();
            int h2 = lastChildView.getHeight() - h1;
            // h2 counts only when the last child is the adapter's final item; otherwise more rows
            // remain and the sentinel is returned.
            if (this.listView.getPositionForView(lastChildView) < listAdapter.getCount() - 1) {
                return unscrollableHeight;
            }
            return h2;
        }
    }

    private static class GenericScrollProbe implements ScrollProbe {
        public final View view;

        public GenericScrollProbe(View view) {
            this.view = view;
        }

        @Override
        public int getRemainingHeight(int scrollY, int maxHeight) {
            int paddingTop;
            int paddingBottom;
            int verticalScrollExtent;
            // Reads the view's scroll offset, extent and range through pagerReflection, whatever
            // the variable names say, and returns min(maxHeight, range) - extent - offset: a range
            // of 4000, maxHeight of 3000, extent of 800 and offset of 1000 give 1200. scrollY
            // plays no part, and any reflective failure, including a null pagerReflection, yields
            // the sentinel.
            try {
                paddingTop = (Integer) pagerReflection.scrollOffsetMethod.invoke(this.view, new Object[0]);
                paddingBottom = (Integer) pagerReflection.scrollExtentMethod.invoke(this.view, new Object[0]);
                verticalScrollExtent = Math.min(maxHeight, ((Integer) pagerReflection.scrollRangeMethod.invoke(this.view, new Object[0])).intValue());
            } catch (Throwable th) {
                String str = ViewScrollTracker.bounceClassName;
                return 214748364;
            }
            return verticalScrollExtent - paddingBottom - paddingTop;
        }
    }

    private static class ReflectiveListScrollProbe implements ScrollProbe {
        public final View view;

        public ReflectiveListScrollProbe(View view) {
            this.view = view;
        }

        @Override
        public int getRemainingHeight(int scrollY, int maxHeight) {
            int i = 214748364;
            try {
                // Same measurement as the AbsListView probe, with each call made through
                // listReflection; any Throwable along the way yields the sentinel.
                View lastChild = (View) listReflection.getChildAtMethod.invoke(this.view, new Object[]{(Integer) listReflection.getChildCountMethod.invoke(this.view, new Object[0]) - 1});
                Object adapter = listReflection.getAdapterMethod.invoke(this.view, new Object[0]);
                if ((lastChild == null) || (adapter == null)) {
                    return i;
                }
                if (i > maxHeight) {
                    return maxHeight - scrollY - ((Integer) listReflection.getHeightMethod.invoke(this.view, new Object[0])).intValue();
                }
                int intValue = ((Integer) listReflection.getHeightMethod.invoke(this.view, new Object[0])).intValue() - lastChild.getTop();
                int height = lastChild.getHeight() - intValue;
                if (((Integer) listReflection.getChildPositionMethod.invoke(this.view, new Object[]{lastChild})).intValue() < ((Integer) listReflection.adapter.getItemCountMethod.invoke(adapter, new Object[0])).intValue() - 1) {
                    return i;
                }
                return height;
            } catch (Throwable e) {
                String str = ViewScrollTracker.bounceClassName;
                return i;
            }
        }
    }

    private static class ScrollViewProbe implements ScrollProbe {
        public final ViewGroup viewGroup;

        public ScrollViewProbe(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }

        @Override
        public int getRemainingHeight(int scrollY, int maxHeight) {
            int unscrollableHeight = 214748364;
            // Only a single-child group is measured, as min(maxHeight, child height) - scrollY -
            // own height: a child of 3000, scrollY of 500 and height of 1000 give 1500.
            if (this.viewGroup.getChildCount() != 1) {
                return unscrollableHeight;
            }
            return Math.min(maxHeight, this.viewGroup.getChildAt(0).getHeight()) - scrollY - this.viewGroup.getHeight();
        }
    }

    private static class WebViewScrollProbe implements ScrollProbe {
        public final WebView webView;

        public WebViewScrollProbe(WebView webView) {
            this.webView = webView;
        }

        @Override
        public int getRemainingHeight(int scrollY, int maxHeight) {
            // Content height is scaled by LayoutFactory.getScale and truncated before capping:
            // 2000 at scale 1.5 gives 3000, and at scrollY 500 with height 1000 the result is
            // 1500.
            return Math.min(maxHeight, (int) (((float) this.webView.getContentHeight()) * LayoutFactory.getScale(this.webView))) - scrollY - this.webView.getHeight();
        }
    }

    /**
     * Returns the pixels of content still below the visible area, capped by maxHeight, or the
     * sentinel when unknown; the result is zero or negative once the end is in view.
     */
    public interface ScrollProbe {
        int getRemainingHeight(int scrollY, int maxHeight);
    }

    public ViewScrollTracker(View view, int viewHeight) {
        this.viewHeight = viewHeight;
        // The direct type checks run first, so these views never load the reflection helpers.
        if (view instanceof WebView) {
            this.probe = new WebViewScrollProbe((WebView) view);
        } else if (view instanceof ScrollView) {
            this.probe = new ScrollViewProbe((ViewGroup) view);
        } else if (view instanceof AbsListView) {
            this.probe = new AbsListScrollProbe((AbsListView) view);
        } else {
            boolean isList;
            // Helpers are tried in turn: list class, then scroll view class, then generic class.
            // isAssignableFrom also matches subclasses.
            if (listReflection == null) {
                try {
                    listReflection = new RecyclerViewReflection(new RecyclerViewReflection.AdapterReflection());
                } catch (Throwable th) {
                    // Reflection target is unavailable; try the next kind of view.
                }
            }
            if ((listReflection != null) && (listReflection.recyclerViewClass != null) && listReflection.recyclerViewClass.isAssignableFrom(view.getClass())) {
                isList = true;
            } else {
                isList = false;
            }
            boolean isMatch;
            if (isList) {
                this.probe = new ReflectiveListScrollProbe(view);
                return;
            }
            if (recyclerReflection == null) {
                try {
                    recyclerReflection = new ScrollViewHolder();
                } catch (Throwable th2) {
                    // Reflection target is unavailable; try the next kind of view.
                }
            }
            if ((recyclerReflection != null) && (recyclerReflection.scrollViewClass != null) && recyclerReflection.scrollViewClass.isAssignableFrom(view.getClass())) {
                isMatch = true;
            } else {
                isMatch = false;
            }
            if (isMatch) {
                // A view of the reflected scroll view class is measured like a ScrollView; the
                // cast throws ClassCastException if that class is not a ViewGroup.
                this.probe = new ScrollViewProbe((ViewGroup) view);
                return;
            }
            if (pagerReflection == null) {
                try {
                    pagerReflection = new PagerReflector();
                } catch (Throwable th3) {
                    // Reflection target is unavailable; the view is unsupported.
                }
            }
            if ((pagerReflection != null) && (pagerReflection.viewClass != null) && pagerReflection.viewClass.isAssignableFrom(view.getClass())) {
                isMatch = true;
            } else {
                isMatch = false;
            }
            if (isMatch) {
                this.probe = new GenericScrollProbe(view);
                return;
            }
            // Reached when neither a direct type nor a reflected class matches, including when
            // every helper failed to load.
            throw new IllegalArgumentException("Unsupported target View.");
        }
    }
}
