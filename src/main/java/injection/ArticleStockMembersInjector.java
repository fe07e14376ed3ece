/*
 * Static setters that assign a ScreenRouter and a Tracking to an ArticleStockActivity's fields for
 * Dagger member injection. Each one overwrites the field with whatever it is given, null included.
 */
package injection;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;
import jp.veldalix.gamewith.presentation.screen.articleStock.ArticleStockActivity;

public abstract class ArticleStockMembersInjector implements MembersInjector {
    public static void injectScreenRouter(ArticleStockActivity instance, ScreenRouter screenRouter) {
        instance.screenRouter = screenRouter;
    }

    public static void injectTracking(ArticleStockActivity instance, Tracking tracking) {
        instance.tracking = tracking;
    }
}
