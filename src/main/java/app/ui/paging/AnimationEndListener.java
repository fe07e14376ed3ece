package app.ui.paging;

import android.view.animation.Animation;

/**
 * Animation listener for callers that only care about the end; start and repeat do nothing.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {
  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public abstract void onAnimationEnd(Animation animation);
}
