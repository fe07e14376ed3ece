/*
 * Declares the Dagger subcomponent that injects an AdRewardActivity; its builder takes the
 * activity instance, and ActivityScope bindings are held once for each subcomponent it builds.
 */
package jp.veldalix.gamewith.presentation.screen.adreward;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@Module
public abstract class AdRewardActivitySubComponentBuilder_ContributeAdRewardActivity {

    @ActivityScope
    @Subcomponent
    public interface AdRewardActivitySubcomponent extends AndroidInjector<AdRewardActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AdRewardActivity> {
        }
    }
}
