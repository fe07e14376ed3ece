/*
 * Static setters that each copy one dependency into a package-visible field of a SnsFeedFragment
 * instance, with no null check, so whatever is passed, null included, is stored unchanged.
 */
package jp.veldalix.gamewith.presentation.screen.sns.feed;

import dagger.MembersInjector;

import jp.veldalix.gamewith.presentation.screen.FeedOperationPresenter;
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

/**
 * Abstract and holding only static methods, so it is used without an instance.
 */
public abstract class SnsFeedFragmentMembersInjector implements MembersInjector<SnsFeedFragment> {

  public static void injectPresenter(SnsFeedFragment instance, SnsFeedPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(SnsFeedFragment instance, ScreenRouter router) {
    instance.router = router;
  }

  public static void injectDelegatePresenter(SnsFeedFragment instance,
      FeedRecyclerDelegatePresenter delegatePresenter) {
    instance.delegatePresenter = delegatePresenter;
  }

  /**
   * Takes a FeedOperationPresenter and stores it in the operationPresenter field.
   */
  public static void injectFeedViewDelegate(SnsFeedFragment instance,
      FeedOperationPresenter operationPresenter) {
    instance.operationPresenter = operationPresenter;
  }
}
