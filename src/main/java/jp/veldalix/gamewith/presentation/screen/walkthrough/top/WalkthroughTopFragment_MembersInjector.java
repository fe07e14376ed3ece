/*
 * Static setters that store an AdContainerProvider and two ad objects into package-visible fields
 * of WalkthroughTopFragment during member injection.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase.ContextAd78599;
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase.ContextAd78601;
import jp.veldalix.gamewith.presentation.ad.AdContainerProvider;

public abstract class WalkthroughTopFragment_MembersInjector implements MembersInjector<WalkthroughTopFragment> {
  public static void injectAdController(WalkthroughTopFragment instance,
      AdContainerProvider adController) {
    // Stores the controller parameter in the field named adContainerProvider.
    instance.adContainerProvider = adController;
  }

  public static void injectTalraZoListener(WalkthroughTopFragment instance,
      ContextAd78599 talraZoListener) {
    // Stores the listener in walkthroughTopRanking1; the field name differs from the setter name.
    instance.walkthroughTopRanking1 = talraZoListener;
  }

  public static void injectTalraZoLoader(WalkthroughTopFragment instance,
      ContextAd78601 talraZoLoader) {
    // Stores the loader in walkthroughTopRanking2.
    instance.walkthroughTopRanking2 = talraZoLoader;
  }
}
