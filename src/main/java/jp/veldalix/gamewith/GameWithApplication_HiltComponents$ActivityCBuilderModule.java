/*
 * Registers the activity subcomponent as a child and exposes its builder under Hilt's generic
 * type.
 */
package jp.veldalix.gamewith;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = GameWithApplication_HiltComponents$ActivityC.class)
@DisableInstallInCheck
abstract interface GameWithApplication_HiltComponents$ActivityCBuilderModule {
  /**
   * Lets library code request an ActivityComponentBuilder without naming this concrete Builder.
   */
  @Binds
  ActivityComponentBuilder bind(GameWithApplication_HiltComponents$ActivityC.Builder builder);
}
