/*
 * Declares the subcomponent that outlives configuration changes of one activity and sits between
 * the singleton graph and each activity graph. Its modules make it the parent of the activity and
 * view-model subcomponents and supply retained lifecycle, saved-state handle and view-model key
 * bindings.
 */
package jp.veldalix.gamewith;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import jp.veldalix.gamewith.di.HiltViewModelKeyModules;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

@ActivityRetainedScoped
@Subcomponent(modules = {GameWithApplication_HiltComponents$ActivityCBuilderModule.class, GameWithApplication_HiltComponents$ViewModelCBuilderModule.class, HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, HiltWrapper_ActivitySavedStateHandleModule.class, HiltViewModelKeyModules.class})
public abstract class GameWithApplication_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ActivityRetainedComponentBuilder {
  }
}
