/*
 * Turns a view's hold animation into a delayed fade-out: when the hold ends, the fade-out given at
 * construction is posted to the handler and then started on the same view.
 */
package ad.cache;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

/**
 * Starts a view's fade-out once the hold before it has ended.
 */
public class DelayedFadeListener implements Animation.AnimationListener {
    public final Handler handler;
    public final View view;
    public final Animation fadeOut;

    public DelayedFadeListener(Handler handler, View view, Animation fadeOut) {
        this.handler = handler;
        this.view = view;
        this.fadeOut = fadeOut;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting lets the ending animation's callback return before the view gets its next
        // animation.
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.startAnimation(fadeOut);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
