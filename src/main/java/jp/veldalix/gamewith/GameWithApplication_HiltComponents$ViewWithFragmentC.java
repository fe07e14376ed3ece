package jp.veldalix.gamewith;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component for one view. No view injects its members, so it holds no injectors; it exists so the
 * parent's view builder entry point has a builder to hand out. Dagger needs the builder nested in here,
 * so Creator extends the flattened GameWithApplication_HiltComponents$ViewWithFragmentC$Builder.
 */
@ViewScoped
@Subcomponent
public abstract class GameWithApplication_HiltComponents$ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
  @Subcomponent.Builder
  interface Creator extends GameWithApplication_HiltComponents$ViewWithFragmentC$Builder {
  }
}
