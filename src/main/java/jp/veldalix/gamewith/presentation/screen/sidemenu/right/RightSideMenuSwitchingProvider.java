package jp.veldalix.gamewith.presentation.screen.sidemenu.right;

/**
 * Only fixes the constructor argument 4. All behaviour comes from ArticleListItem.
 */
public final class RightSideMenuSwitchingProvider extends ArticleListItem {
  public RightSideMenuSwitchingProvider() {
    super(4);
  }
}
