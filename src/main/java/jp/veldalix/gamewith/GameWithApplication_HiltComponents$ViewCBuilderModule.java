/*
 * Registers the view subcomponent as a child; ActivityC lists this module.
 */
package jp.veldalix.gamewith;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = GameWithApplication_HiltComponents$ViewC.class)
@DisableInstallInCheck
abstract interface GameWithApplication_HiltComponents$ViewCBuilderModule {
  /**
   * Hands the view Creator to Hilt under the ViewComponentBuilder type.
   */
  @Binds
  ViewComponentBuilder bind(GameWithApplication_HiltComponents$ViewC.Creator builder);
}
