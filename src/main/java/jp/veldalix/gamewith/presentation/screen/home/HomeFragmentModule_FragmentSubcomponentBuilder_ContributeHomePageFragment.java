/*
 * Declares an unscoped Dagger subcomponent that injects a HomePageFragment, seeded through its
 * builder with the fragment instance.
 */
package jp.veldalix.gamewith.presentation.screen.home;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class HomeFragmentModule_FragmentSubcomponentBuilder_ContributeHomePageFragment {

    @Subcomponent
    public interface HomePageFragmentSubcomponent extends AndroidInjector<HomePageFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomePageFragment> {
        }
    }
}
