package reference;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view that belongs to an ad session, held weakly so the session does not keep it alive.
 */
public class ViewReference extends WeakReference<View> {
    public ViewReference(View view) {
        super(view);
    }
}
