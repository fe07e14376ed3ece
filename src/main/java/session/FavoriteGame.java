package session;

import android.view.View;

import reference.ViewReference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad session watched for viewability: its id, the ad view (held weakly) and the other views
 * that belong to it. Only an active session is scanned.
 */
public class FavoriteGame {
    private final String id;
    private final WeakReference<View> view;
    private final List<ViewReference> viewReferences = new ArrayList<>();
    public boolean active;

    public FavoriteGame(String id, View view) {
        this.id = id;
        this.view = new WeakReference<>(view);
    }

    public String getId() {
        return id;
    }

    public View getView() {
        return view.get();
    }

    public boolean isActive() {
        return active;
    }

    public List<ViewReference> getViewReferences() {
        return viewReferences;
    }
}
