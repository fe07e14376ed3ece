/*
 * Declares the subcomponent that backs one view model, created by its Builder through
 * ViewModelCBuilderModule inside the activity-retained graph. Its modules add Hilt's view-model
 * factory module and the app's view-model bindings.
 */
package jp.veldalix.gamewith;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import jp.veldalix.gamewith.di.HiltViewModelBindsModules;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

@ViewModelScoped
@Subcomponent(modules = {HiltWrapper_HiltViewModelFactory_ViewModelModule.class, HiltViewModelBindsModules.class})
public abstract class GameWithApplication_HiltComponents$ViewModelC implements GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent {
  @Subcomponent.Builder
  interface Builder extends ViewModelComponentBuilder {
  }
}
