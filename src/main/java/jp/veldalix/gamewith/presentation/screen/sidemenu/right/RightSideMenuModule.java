/*
 * Empty abstract class with no members, so it declares no bindings.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right;

public abstract class RightSideMenuModule {}
