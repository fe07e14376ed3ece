package jp.veldalix.gamewith.presentation.screen.walkthrough.top;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase.TalraZoListener;
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase.TalraZoLoader;
import jp.veldalix.gamewith.presentation.ad.AdContainerManager;

/**
 * One setter per ad dependency, each a plain field assignment. The target fields must stay visible
 * within this package.
 */
public abstract class WalkthroughTopFragment_MembersInjector implements MembersInjector<WalkthroughTopFragment> {
  public static void injectAdController(WalkthroughTopFragment instance,
      AdContainerManager adController) {
    instance.adController = adController;
  }

  public static void injectTalraZoListener(WalkthroughTopFragment instance,
      TalraZoListener talraZoListener) {
    instance.talraZoListener = talraZoListener;
  }

  public static void injectTalraZoLoader(WalkthroughTopFragment instance,
      TalraZoLoader talraZoLoader) {
    instance.talraZoLoader = talraZoLoader;
  }
}
