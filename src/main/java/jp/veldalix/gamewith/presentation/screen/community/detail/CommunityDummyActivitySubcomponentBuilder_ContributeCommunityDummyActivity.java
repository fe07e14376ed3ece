/*
 * Declares the ActivityScope Dagger subcomponent for CommunityDummyActivity; its builder is seeded
 * with the activity, and the resulting injector fills that activity's injected members.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@Module
public abstract class CommunityDummyActivitySubcomponentBuilder_ContributeCommunityDummyActivity {

    @ActivityScope
    @Subcomponent
    public interface CommunityDummyActivitySubcomponent extends AndroidInjector<CommunityDummyActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CommunityDummyActivity> {
        }
    }
}
