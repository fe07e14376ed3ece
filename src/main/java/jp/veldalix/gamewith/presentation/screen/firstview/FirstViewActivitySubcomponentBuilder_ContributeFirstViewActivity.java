/*
 * Declares the Dagger subcomponent that injects a FirstViewActivity; the builder takes the
 * activity instance, and ActivityScope bindings are kept once per built subcomponent.
 */
package jp.veldalix.gamewith.presentation.screen.firstview;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@Module
public abstract class FirstViewActivitySubcomponentBuilder_ContributeFirstViewActivity {

    @ActivityScope
    @Subcomponent
    public interface FirstViewActivitySubcomponent extends AndroidInjector<FirstViewActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FirstViewActivity> {
        }
    }
}
