/*
 * Assigns FirstViewActivity.screenRouter directly, so that field must stay non-private and visible
 * from this package. Null is passed through unchecked.
 */
package jp.veldalix.gamewith.presentation.screen.firstview;

import dagger.MembersInjector;

import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class FirstViewActivity_MembersInjector implements MembersInjector<FirstViewActivity> {
  public static void injectScreenRouter(FirstViewActivity instance, ScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }
}
