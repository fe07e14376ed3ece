package jp.veldalix.gamewith.presentation.screen.sidemenu.right;

/**
 * Only fixes the constructor argument 4. All behaviour comes from SwitchingProviderBase.
 */
public final class RightSideMenuSwitchingProvider extends SwitchingProviderBase {
  public RightSideMenuSwitchingProvider() {
    super(4);
  }
}
