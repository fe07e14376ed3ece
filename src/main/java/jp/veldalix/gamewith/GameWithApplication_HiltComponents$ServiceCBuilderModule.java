/*
 * Registers the service subcomponent as a child and exposes its builder under Hilt's type.
 */
package jp.veldalix.gamewith;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = GameWithApplication_HiltComponents$ServiceC.class)
@DisableInstallInCheck
abstract interface GameWithApplication_HiltComponents$ServiceCBuilderModule {
  /**
   * Library code requesting ServiceComponentBuilder receives the service component's Builder
   * through this binding.
   */
  @Binds
  ServiceComponentBuilder bind(GameWithApplication_HiltComponents$ServiceC.Builder builder);
}
