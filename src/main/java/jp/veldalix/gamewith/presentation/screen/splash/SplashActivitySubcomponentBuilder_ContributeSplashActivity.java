/*
 * Dagger module declaring the activity-scoped subcomponent that dagger.android uses to inject a
 * SplashActivity; the Builder creates it.
 */
package jp.veldalix.gamewith.presentation.screen.splash;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class SplashActivitySubcomponentBuilder_ContributeSplashActivity {
  @ActivityScope
  @Subcomponent
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
