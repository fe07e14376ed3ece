/*
 * Declares the FragmentScope Dagger subcomponent that injects a CommunityFragment; the builder
 * receives the fragment, and each built subcomponent keeps its own FragmentScope instances.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.FragmentScope;

@Module
public abstract class CommunityDummyActivityModule_ContributeCommunityFragment {

    @FragmentScope
    @Subcomponent
    public interface CommunityFragmentSubcomponent extends AndroidInjector<CommunityFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CommunityFragment> {
        }
    }
}
