/*
 * Declares what a balloon view implements: showing, hiding and removing balloons, saving and
 * restoring state through a Bundle, routing touch events, and placing balloons by position and
 * size. Callers can check contains or canHandle before acting on a balloon.
 */
package jp.veldalix.gamewith.presentation.balloon.component;

import android.os.Bundle;

import geometry.Point2;

/**
 * バルーンを表示しタッチを処理するViewの処理インターフェース.
 */
public abstract class BalloonView {

  public abstract void showBalloon(Balloon balloon);

  public abstract void hideBalloon(Balloon balloon);

  public abstract void removeBalloon(Balloon balloon);

  public abstract boolean contains(Balloon balloon);

  public abstract void clear();

  public abstract Bundle saveState();

  /**
   * Receives a Bundle, the same type saveState returns, together with the physical width, height
   * and a visibility flag.
   */
  public abstract void restoreState(Bundle states, int physicalWidth, int physicalHeight, boolean visible);

  public abstract boolean canHandle(Balloon balloon);

  public abstract void setBalloonVisible(Balloon balloon, boolean visible);

  public abstract void setListener(BalloonConfig config);

  public abstract boolean onTouch(
    Balloon balloon, int action, int eventCount, Point2 contacts,
    Point2 gesturePlaneSize, boolean calledFromActionDownTimer);

  public abstract void setSize(int width, int height);

  /**
   * バルーンの位置を設定する.
   */
  public abstract void layoutBalloon(
    Balloon balloon, boolean instant, int viewId,
    int command, Point2 position, Point2 viewSize,
    Point2 physicalSize, int inverseSamplingRate);

}
