/*
 * A static setter that writes the injected WalkthroughGameWebViewPresenter into the fragment's
 * package-visible presenter field.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.webview;

import dagger.MembersInjector;

public abstract class WalkthroughGameWebViewFragment_MembersInjector implements MembersInjector<WalkthroughGameWebViewFragment> {
  public static void injectPresenter(WalkthroughGameWebViewFragment instance,
      WalkthroughGameWebViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
