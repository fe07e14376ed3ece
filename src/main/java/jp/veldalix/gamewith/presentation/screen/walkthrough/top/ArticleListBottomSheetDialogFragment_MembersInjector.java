/*
 * Static setters that write a ScreenRouter and a Tracking instance straight into package-visible
 * fields of WebPageBottomSheetDialogFragment during member injection.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class ArticleListBottomSheetDialogFragment_MembersInjector implements MembersInjector<WebPageBottomSheetDialogFragment> {
  public static void injectScreenRouter(WebPageBottomSheetDialogFragment instance,
      ScreenRouter screenRouter) {
    // Assigns directly with no null check, so whatever the component provides is stored as is.
    instance.screenRouter = screenRouter;
  }

  public static void injectTracking(WebPageBottomSheetDialogFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
