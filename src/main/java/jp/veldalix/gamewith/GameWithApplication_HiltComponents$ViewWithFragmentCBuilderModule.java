/*
 * Registers the subcomponent for views inside fragments as a child and exposes its builder.
 */
package jp.veldalix.gamewith;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = GameWithApplication_HiltComponents$ViewWithFragmentC.class)
@DisableInstallInCheck
abstract interface GameWithApplication_HiltComponents$ViewWithFragmentCBuilderModule {
  /**
   * Hands the Creator to Hilt as ViewWithFragmentComponentBuilder, so library code can build it.
   */
  @Binds
  ViewWithFragmentComponentBuilder bind(GameWithApplication_HiltComponents$ViewWithFragmentC.Creator builder);
}
