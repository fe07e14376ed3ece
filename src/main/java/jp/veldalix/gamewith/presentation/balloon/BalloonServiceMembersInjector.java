/*
 * Static setters that assign a BalloonService's presenter, tracking and webViewPresenter fields,
 * one per method, storing whatever value is passed.
 */
package jp.veldalix.gamewith.presentation.balloon;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

public abstract class BalloonServiceMembersInjector implements MembersInjector<BalloonService> {
  public static void injectPresenter(BalloonService instance, BalloonPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTracking(BalloonService instance, Tracking tracking) {
    instance.tracking = tracking;
  }

  /**
   * Fills webViewPresenter with a BalloonPresenter2, which is kept apart from the presenter field.
   */
  public static void injectWebViewPresenter(BalloonService instance,
      BalloonPresenter2 webViewPresenter) {
    instance.webViewPresenter = webViewPresenter;
  }
}
