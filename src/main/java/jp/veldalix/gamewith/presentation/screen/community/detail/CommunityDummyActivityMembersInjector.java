/*
 * Static setters that write a CommunityDummyPresenter into CommunityDummyActivity's presenter
 * field and a ScreenRouter into its router field during member injection, each without a null
 * check.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail;

import dagger.MembersInjector;

import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class CommunityDummyActivityMembersInjector implements MembersInjector {
	public static void injectPresenter(CommunityDummyActivity instance, CommunityDummyPresenter presenter) {
		instance.presenter = presenter;
	}

	public static void injectRouter(CommunityDummyActivity instance, ScreenRouter router) {
		instance.router = router;
	}
}
