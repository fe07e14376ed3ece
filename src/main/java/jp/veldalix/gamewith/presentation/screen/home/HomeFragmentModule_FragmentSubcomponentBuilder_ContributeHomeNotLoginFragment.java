/*
 * Declares an unscoped Dagger subcomponent that injects a HomeNotLoginFragment, seeded through its
 * builder with the fragment instance.
 */
package jp.veldalix.gamewith.presentation.screen.home;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class HomeFragmentModule_FragmentSubcomponentBuilder_ContributeHomeNotLoginFragment {

    @Subcomponent
    public interface HomeNotLoginFragmentSubcomponent extends AndroidInjector<HomeNotLoginFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeNotLoginFragment> {
        }
    }
}
