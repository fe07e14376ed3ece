/*
 * Static setter that assigns the supplied presenter straight into the fragment's presenter field
 * during member injection.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough;

import dagger.MembersInjector;

public abstract class WalkthroughGameFragment_MembersInjector implements MembersInjector<WalkthroughGameFragment> {

  public static void injectPresenter(WalkthroughGameFragment instance,
      WalkthroughGamePresenter presenter) {
    instance.presenter = presenter;
  }
}
