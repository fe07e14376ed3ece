/*
 * Returns OfferWallViewModelNames.className() through checkNotNullFromProvides, which throws on
 * null. The constant source never returns null.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class OfferWallViewModelKeyProvider implements Factory<String> {
  public static String className() {
    return (String) Preconditions.checkNotNullFromProvides(OfferWallViewModelNames.className());
  }
}
