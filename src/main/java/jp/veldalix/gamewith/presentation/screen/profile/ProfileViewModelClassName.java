/*
 * Keeps ProfileViewModel's fully qualified name in a private constant, exposed only through
 * getClassName().
 */
package jp.veldalix.gamewith.presentation.screen.profile;

/**
 * Class name of the ProfileViewModel.
 */
public abstract class ProfileViewModelClassName {
  private static final String CLASS_NAME = "jp.veldalix.gamewith.presentation.screen.profile.ProfileViewModel";

  public static String getClassName() {
    return CLASS_NAME;
  }
}
