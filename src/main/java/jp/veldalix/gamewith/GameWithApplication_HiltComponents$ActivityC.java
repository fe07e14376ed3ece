package jp.veldalix.gamewith;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;


/**
 * One component per activity instance, built as a child of the activity-retained component, so it
 * can reach both retained and singleton bindings. Every activity that injects must have its
 * injector interface in this list. Hilt casts this component to that interface when the activity
 * injects itself, so a missing entry shows up as a cast failure at runtime. The default view model
 * factory entry point supplies the activity's view model factory. The fragment and view builder
 * entry points let fragments and views hosted by the activity build their own child components
 * from this one. Removing an entry point breaks those child components even though nothing here
 * calls it directly. The list order carries no meaning. Duplicates are not allowed, since a class
 * cannot name the same interface twice.
 */
@ActivityScoped
@Subcomponent(modules = {GameWithApplication_HiltComponents$FragmentCBuilderModule.class, GameWithApplication_HiltComponents$ViewCBuilderModule.class, HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class})
public abstract class GameWithApplication_HiltComponents$ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
  // Builder the retained component hands out. The activity is bound into it before build, so each
  // activity gets its own component.
  @Subcomponent.Builder
  interface Builder extends ActivityComponentBuilder {
  }
}
