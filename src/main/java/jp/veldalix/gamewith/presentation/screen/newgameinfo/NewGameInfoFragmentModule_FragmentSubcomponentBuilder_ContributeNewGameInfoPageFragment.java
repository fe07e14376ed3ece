/*
 * Declares a Dagger module with an unscoped subcomponent. Its AndroidInjector.Builder creates the
 * injector for NewGameInfoPageFragment, so that fragment's bindings are not kept per instance.
 */
package jp.veldalix.gamewith.presentation.screen.newgameinfo;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
public abstract class NewGameInfoFragmentModule_FragmentSubcomponentBuilder_ContributeNewGameInfoPageFragment {
  @Subcomponent
  public interface NewGameInfoPageFragmentSubcomponent extends AndroidInjector<NewGameInfoPageFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NewGameInfoPageFragment> {
    }
  }
}
