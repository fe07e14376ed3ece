/*
 * Registers the fragment subcomponent as a child of whichever graph lists this module.
 */
package jp.veldalix.gamewith;

import dagger.Binds;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = GameWithApplication_HiltComponents$FragmentC.class)
@DisableInstallInCheck
abstract interface GameWithApplication_HiltComponents$FragmentCBuilderModule {
  /**
   * Exposes the fragment Builder as Hilt's FragmentComponentBuilder for library lookup.
   */
  @Binds
  FragmentComponentBuilder bind(GameWithApplication_HiltComponents$FragmentC.Builder builder);
}
