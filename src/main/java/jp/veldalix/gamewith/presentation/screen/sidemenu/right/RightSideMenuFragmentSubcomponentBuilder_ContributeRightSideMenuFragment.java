/*
 * Dagger module declaring an unscoped subcomponent that dagger.android uses to inject a
 * RightSideMenuFragment; the Builder creates it.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
public abstract class RightSideMenuFragmentSubcomponentBuilder_ContributeRightSideMenuFragment {
  @Subcomponent
  public interface RightSideMenuFragmentSubcomponent extends AndroidInjector<RightSideMenuFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RightSideMenuFragment> {}
  }
}
