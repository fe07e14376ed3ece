package jp.veldalix.gamewith.presentation.screen;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.ad.AdContainerManager;

/**
 * Static setters Dagger calls, one per injected member. Each writes a MainActivity field directly,
 * so those fields must stay non-private, and a null argument is stored as is.
 */
public abstract class MainActivityMembersInjector implements MembersInjector {
	public static void injectAdDelegate(MainActivity instance, AdContainerManager adDelegate) {
		instance.i = adDelegate;
	}

	public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
		instance.f = presenter;
	}

	public static void injectRouter(MainActivity instance, ScreenRouter router) {
		instance.j = router;
	}

	public static void injectStayLogManager(MainActivity instance, StayLogManager stayLogManager) {
		instance.h = stayLogManager;
	}

	public static void injectTracking(MainActivity instance, Tracking tracking) {
		instance.g = tracking;
	}
}
