/*
 * Static setters that fill a BaseWebViewFragment's fields during member injection. injectPresenter
 * stores a WebEventBridge in analyticsWebEvent, injectRouter stores the ScreenRouter and
 * injectTracking stores the Tracking instance. Each writes its field directly, with no null check.
 */
package jp.veldalix.gamewith.presentation.screen.base;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

import app.webview2.WebEventBridge;

public abstract class BaseWebViewFragmentMembersInjector implements MembersInjector {
	public static void injectPresenter(BaseWebViewFragment instance, WebEventBridge analyticsWebEvent) {
		instance.analyticsWebEvent = analyticsWebEvent;
	}

	public static void injectRouter(BaseWebViewFragment instance, ScreenRouter router) {
		instance.screenRouter = router;
	}

	public static void injectTracking(BaseWebViewFragment instance, Tracking tracking) {
		instance.tracking = tracking;
	}
}
