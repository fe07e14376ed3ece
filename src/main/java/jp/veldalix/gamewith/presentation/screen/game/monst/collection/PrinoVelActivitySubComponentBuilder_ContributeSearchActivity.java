package jp.veldalix.gamewith.presentation.screen.game.monst.collection;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@Module
public abstract class PrinoVelActivitySubComponentBuilder_ContributeSearchActivity {

    /**
     * ActivityScope objects here are created once for each PrinoVelActivity and are not
     * reused by later launches.
     */
    @ActivityScope
    @Subcomponent
    public interface PrinoVelActivitySubcomponent extends AndroidInjector<PrinoVelActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PrinoVelActivity> {
        }
    }
}
