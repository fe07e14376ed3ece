/*
 * Holds the offer-wall ViewModel's fully qualified class name as a literal, which does not follow
 * a rename.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall;

public abstract class OfferWallViewModelNames {
  public static String className() {
    return "jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall.OfferWallViewModel";
  }
}
