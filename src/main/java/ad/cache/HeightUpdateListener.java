/*
 * Each animation frame copies the animator's Integer value into the shared layout params and
 * reapplies them so the view takes the new height. A non-Integer value or other error is reported,
 * not thrown.
 */
package ad.cache;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.ad.view.SwipeDismissListener;

public class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final SwipeDismissListener adView;
	public final ViewGroup.LayoutParams params;

	public HeightUpdateListener(SwipeDismissListener adView, ViewGroup.LayoutParams params) {
		this.adView = adView;
		this.params = params;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		try {
			params.height = (Integer) animator.getAnimatedValue();
			SwipeDismissListener.getView(adView).setLayoutParams(params);
		} catch (Throwable e) {
			ErrorReporter.reportThrowable(e);
		}
	}
}
