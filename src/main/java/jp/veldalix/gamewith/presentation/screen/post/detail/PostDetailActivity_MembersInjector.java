/*
 * Static setters that each assign one dependency to a PostDetailActivity field: the feed recycler
 * presenter, screen tracking, the post detail presenter and the screen router.
 */
package jp.veldalix.gamewith.presentation.screen.post.detail;

import dagger.MembersInjector;

import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;
import jp.veldalix.gamewith.presentation.screen.ScreenTracking;

/**
 * Abstract and without instance members, so only the static methods are used; each overwrites its
 * field with whatever it is given, null included, and a second call keeps the last value.
 */
public abstract class PostDetailActivity_MembersInjector implements MembersInjector<PostDetailActivity> {
  public static void injectFeedRecyclerDelegatePresenter(PostDetailActivity instance,
      FeedRecyclerDelegatePresenter feedRecyclerDelegatePresenter) {
    instance.feedRecyclerDelegatePresenter = feedRecyclerDelegatePresenter;
  }

  public static void injectScreenTracking(PostDetailActivity instance,
      ScreenTracking screenTracking) {
    instance.screenTracking = screenTracking;
  }

  public static void injectPostDetailPresenter(PostDetailActivity instance,
      PostDetailPresenter postDetailPresenter) {
    instance.postDetailPresenter = postDetailPresenter;
  }

  public static void injectScreenRouter(PostDetailActivity instance, ScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }
}
