/*
 * Static setters that write the supplied ScreenRouter and AdContainerManager straight into
 * PrinoVelFragment's fields during member injection.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection;

import dagger.MembersInjector;

import jp.veldalix.gamewith.presentation.ad.AdContainerManager;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class PrinoVelFragment_MembersInjector implements MembersInjector<PrinoVelFragment> {

  public static void injectScreenRouter(PrinoVelFragment instance, ScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }

  /**
   * The method name says AdManager, but the field it sets is adContainerProvider.
   */
  public static void injectAdManager(PrinoVelFragment instance, AdContainerManager adContainerProvider) {
    instance.adContainerProvider = adContainerProvider;
  }
}
