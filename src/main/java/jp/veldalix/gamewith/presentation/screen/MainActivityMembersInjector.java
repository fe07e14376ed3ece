/*
 * Static setters that member injection uses to fill MainActivity's fields: ad manager, presenter,
 * screen router, stay-log manager and tracking. Each call writes one field directly with no null
 * check, so a null argument leaves that field null.
 */
package jp.veldalix.gamewith.presentation.screen;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.ad.AdContainerManager;

public abstract class MainActivityMembersInjector implements MembersInjector {
	/**
	 * The parameter name differs from the field: the AdContainerManager argument is stored in
	 * adManager.
	 */
	public static void injectAdDelegate(MainActivity instance, AdContainerManager adDelegate) {
		instance.adManager = adDelegate;
	}

	public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
		instance.presenter = presenter;
	}

	public static void injectRouter(MainActivity instance, ScreenRouter router) {
		instance.screenRouter = router;
	}

	public static void injectStayLogManager(MainActivity instance, StayLogManager stayLogManager) {
		instance.stayLogManager = stayLogManager;
	}

	public static void injectTracking(MainActivity instance, Tracking tracking) {
		instance.tracking = tracking;
	}
}
