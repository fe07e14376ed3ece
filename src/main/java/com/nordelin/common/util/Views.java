/*
 * Static view helpers: one detaches a view from its parent group, the other reports whether an
 * activity's window draws with hardware acceleration.
 */
package com.nordelin.common.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

public final class Views {
    private Views() {
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can drop a child, so a view with no parent or another kind of
        // parent is left where it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** The video is drawn on a TextureView, which needs a hardware-accelerated window. */
    public static boolean hasHardwareAcceleration(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        // Either the window flag or the decor view's own report is enough; a null activity or
        // window gives false.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0
                || activity.getWindow().getDecorView().isHardwareAccelerated();
    }
}
