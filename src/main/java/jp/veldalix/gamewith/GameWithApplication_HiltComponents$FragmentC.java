package jp.veldalix.gamewith;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;


/**
 * One component per fragment instance, built as a child of the hosting activity's component, so
 * fragment bindings can see activity, retained and singleton bindings. Each fragment that injects
 * must have its injector listed here. Injection casts this component to that interface, and an
 * unlisted fragment fails at runtime with a cast error. The fragment entry point feeds the default
 * view model factory for the fragment. The view-with-fragment builder entry point lets views
 * inside the fragment build components that can also reach the fragment. Dialog fragments count as
 * fragments and belong in this list, as the review dialog entry shows. Order does not matter, and
 * each interface may appear once only.
 */
@FragmentScoped
@Subcomponent(modules = {GameWithApplication_HiltComponents$ViewWithFragmentCBuilderModule.class})
public abstract class GameWithApplication_HiltComponents$FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
  // The fragment is bound before build, so each fragment instance gets a separate component.
  @Subcomponent.Builder
  interface Builder extends FragmentComponentBuilder {
  }
}
