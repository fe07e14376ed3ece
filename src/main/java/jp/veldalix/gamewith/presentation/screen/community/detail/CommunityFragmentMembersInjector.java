/*
 * Static setters that fill CommunityFragment's four injected fields: the feed recycler presenter,
 * the feed operation delegate, the community presenter and the screen router. Each setter writes
 * one field directly and checks nothing.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail;

import dagger.MembersInjector;

import jp.veldalix.gamewith.presentation.screen.FeedOperationPresenter;
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class CommunityFragmentMembersInjector implements MembersInjector {
	/**
	 * The FeedRecyclerDelegatePresenter goes into feedPresenter, which is separate from presenter;
	 * presenter holds the CommunityPresenter set by injectPresenter.
	 */
	public static void injectFeedPresenter(CommunityFragment instance,
			FeedRecyclerDelegatePresenter feedRecyclerDelegatePresenter) {
		instance.feedPresenter = feedRecyclerDelegatePresenter;
	}

	public static void injectDelegate(CommunityFragment instance, FeedOperationPresenter delegate) {
		instance.delegate = delegate;
	}

	public static void injectPresenter(CommunityFragment instance, CommunityPresenter presenter) {
		instance.presenter = presenter;
	}

	public static void injectRouter(CommunityFragment instance, ScreenRouter router) {
		instance.router = router;
	}
}
