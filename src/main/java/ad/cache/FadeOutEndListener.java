package ad.cache;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

/**
 * Takes a view off the screen once its fade-out has ended; the removal is posted, as a view is not
 * removed from its parent while its animation is being finished.
 */
public class FadeOutEndListener implements Animation.AnimationListener {
    public final Handler handler;
    public final View view;

    public FadeOutEndListener(Handler handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdViewHelper.detachFromParent(view);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
