/*
 * Each scanViews pass sorts the active sessions from SessionRegistry into visible and hidden ids
 * and records which views belong to visible sessions. Results build up across scans until reset
 * clears every map, every set and the obstructed flag, so callers reset, scan, then read. The take
 * methods remove what they return, so each view's entry is handed out at most once per scan.
 */
package visibility;

import android.view.View;
import android.view.ViewParent;

import app.webview.SessionRegistry;

import com.iab.omid.library.supershipjp.walking.c_2;

import session.FavoriteGame;

import views.DeliveryParams;

import reference.ViewReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ViewTracker {
    /**
     * Maps a visible session's own view to that session's id; if two sessions share a view, the
     * one scanned later wins.
     */
    private final HashMap viewIds = new HashMap<>();
    /**
     * Maps each live view referenced by a visible session to the list of those sessions' ids.
     */
    private final HashMap visibleIdsByView = new HashMap<>();
    /**
     * Holds every view on the chain from a visible session's view up to the root, all of which
     * passed the visibility check.
     */
    private final HashSet parentViews = new HashSet<>();

    private final HashSet visibleIds = new HashSet<>();
    private final HashSet hiddenIds = new HashSet<>();

    /**
     * Set by markObstructed and cleared only by reset; while it is set, getViewType reports every
     * non-parent view as an obstruction.
     */
    private boolean obstructed;

    public ViewTracker() {
    }

    public String takeViewId(View forView) {
        // An empty map returns null, the same as a view with no entry.
        if (viewIds.size() == 0) {
            return null;
        } else {
            String id = (String) viewIds.get(forView);
            if (id != null) {
                viewIds.remove(forView);
            }

            return id;
        }
    }

    public HashSet getVisibleIds() {
        return visibleIds;
    }

    public ArrayList takeSortedViewIds(View forView) {
        if (visibleIdsByView.size() == 0) {
            return null;
        } else {
            ArrayList idsInView = (ArrayList) visibleIdsByView.get(forView);

            if (idsInView != null) {
                visibleIdsByView.remove(forView);
                // Sorted in place by natural ordering, after the list has been removed from the
                // map.
                Collections.sort(idsInView);
            }

            return idsInView;
        }
    }

    public HashSet getHiddenIds() {
        return hiddenIds;
    }

    public c_2 getViewType(View forView) {
        if (parentViews.contains(forView)) {
            return c_2.PARENT_VIEW;
        } else {
            return obstructed ? c_2.OBSTRUCTION_VIEW : c_2.UNDERLYING_VIEW;
        }
    }

    public void scanViews() {
        SessionRegistry sessionRegistry = SessionRegistry.getInstance();
        if (sessionRegistry != null) {
            for (FavoriteGame session : (Collection<FavoriteGame>) sessionRegistry.getActiveSessions()) {
                View viewToSession = session.getView();
                // Inactive sessions are skipped entirely and end up in neither visibleIds nor
                // hiddenIds.
                if (session.isActive()) {
                    if (viewToSession != null && viewToSession.hasWindowFocus()) {
                        HashSet parents = new HashSet<>();
                        View target = viewToSession;

                        // the view only counts as visible when every view up the hierarchy is visible
                        while (target != null) {
                            if (!DeliveryParams.isViewVisible(target)) {
                                break;
                            }
                            parents.add(target);
                            ViewParent rootView = target.getParent();
                            target = rootView instanceof View ? (View) rootView : null;
                        }

                        // Example: for a session view inside a layout inside a parentless root,
                        // with all three visible, the loop ends with target null and all three go
                        // into parentViews. If the layout is hidden, the loop breaks with target
                        // non-null and the session counts as hidden.
                        if (target == null) {
                            this.parentViews.addAll(parents);
                        } else {
                            viewToSession = null;
                        }
                    } else {
                        // A view that is null or lacks window focus makes the session hidden.
                        viewToSession = null;
                    }
                } else {
                    continue;
                }

                if (viewToSession != null) {
                    this.visibleIds.add(session.getId());
                    this.viewIds.put(viewToSession, session.getId());
                } else {
                    hiddenIds.add(session.getId());
                    continue;
                }

                // View references are collected only for visible sessions, and cleared references
                // are ignored.
                for (ViewReference reference : (List<ViewReference>) session.getViewReferences()) {
                    View viewInSession = (View) reference.get();

                    if (viewInSession != null) {
                        ArrayList ids = (ArrayList) this.visibleIdsByView.get(viewInSession);

                        if (ids == null) {
                            ids = new ArrayList();
                            this.visibleIdsByView.put(viewInSession, ids);
                        }

                        ids.add(session.getId());
                    }
                }
            }
        }
    }

    public void reset() {
        this.viewIds.clear();
        this.visibleIdsByView.clear();
        this.parentViews.clear();
        this.visibleIds.clear();
        this.hiddenIds.clear();
        this.obstructed = false;
    }

    public void markObstructed() {
        this.obstructed = true;
    }

}
