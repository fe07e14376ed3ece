/*
 * Registers the view-model subcomponent as a child and publishes its builder under Hilt's type.
 */
package jp.veldalix.gamewith;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = GameWithApplication_HiltComponents$ViewModelC.class)
@DisableInstallInCheck
abstract interface GameWithApplication_HiltComponents$ViewModelCBuilderModule {
  /**
   * Requests for ViewModelComponentBuilder resolve to this concrete Builder through the binding.
   */
  @Binds
  ViewModelComponentBuilder bind(GameWithApplication_HiltComponents$ViewModelC.Builder builder);
}
