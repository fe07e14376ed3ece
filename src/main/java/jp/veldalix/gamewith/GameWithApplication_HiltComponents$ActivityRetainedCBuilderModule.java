/*
 * Registers the activity-retained subcomponent as a child and publishes its builder under Hilt's
 * interface.
 */
package jp.veldalix.gamewith;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = GameWithApplication_HiltComponents$ActivityRetainedC.class)
@DisableInstallInCheck
abstract interface GameWithApplication_HiltComponents$ActivityRetainedCBuilderModule {
  /**
   * Library code asking for ActivityRetainedComponentBuilder receives this Builder through the
   * binding.
   */
  @Binds
  ActivityRetainedComponentBuilder bind(GameWithApplication_HiltComponents$ActivityRetainedC.Builder builder);
}
