/*
 * Runs the finishing step of a collapse animation for a SwipeDismissListener. Once the animator
 * ends, it restores the view's alpha and translation and applies targetHeight through the shared
 * LayoutParams. It then posts the listener's onSwipe, with the view and its token, to the holder's
 * handler.
 */
package app.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import ad.cache.ErrorReporter;
import ad.cache.SafeTask;

public class CollapseAnimationListener extends AnimatorListenerAdapter {

    public final SwipeDismissListener adHolder;

    public final ViewGroup.LayoutParams layoutParams;

    public final int targetHeight;

    public CollapseAnimationListener(SwipeDismissListener adHolder, ViewGroup.LayoutParams layoutParams, int targetHeight) {
        super();
        this.adHolder = adHolder;
        this.layoutParams = layoutParams;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            // Alpha 1 and zero translation undo the swipe-out effects, so only the height change
            // remains visible.
            SwipeDismissListener.getView(this.adHolder).setAlpha(1f);
            SwipeDismissListener.getView(this.adHolder).setTranslationX(0);
            SwipeDismissListener.getView(this.adHolder).setTranslationY(0);
            // The height is written into the same LayoutParams object and then set again, since
            // setLayoutParams is what makes the view lay itself out with the new value.
            this.layoutParams.height = this.targetHeight;
            SwipeDismissListener.getView(this.adHolder).setLayoutParams(this.layoutParams);

            // onSwipe is posted to the handler rather than called here, so it runs after this
            // callback and the layout change have returned.
            SwipeDismissListener.getHandler(this.adHolder).post(new SafeTask() {
                @Override
                public void execute() {
                    ((SwipeDismissListener.SwipeListener) SwipeDismissListener.getSwipeListener(CollapseAnimationListener.this.adHolder)).onSwipe(
                            SwipeDismissListener.getView(CollapseAnimationListener.this.adHolder),
                            SwipeDismissListener.getToken(CollapseAnimationListener.this.adHolder));
                }
            });

        } catch (Throwable t) {
            // Failures are reported rather than thrown out of the animator callback.
            ErrorReporter.reportThrowable(t);
        }
    }
}
