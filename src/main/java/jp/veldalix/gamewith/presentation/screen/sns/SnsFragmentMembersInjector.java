/*
 * Assigns SnsFragment's presenter, router and tracking fields, one static method per dependency.
 * Each method writes the given value straight into its field without checks, so passing null
 * leaves that field null.
 */
package jp.veldalix.gamewith.presentation.screen.sns;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class SnsFragmentMembersInjector implements MembersInjector<SnsFragment> {
  public static void injectPresenter(SnsFragment instance, SnsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(SnsFragment instance, ScreenRouter router) {
    instance.router = router;
  }

  public static void injectTracking(SnsFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
