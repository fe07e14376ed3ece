/*
 * Declares a Dagger module that holds an activity-scoped subcomponent. Its AndroidInjector.Builder
 * creates the injector that supplies the injected members of AboutAppActivity.
 */
package jp.veldalix.gamewith.presentation.screen.settings.aboutapp;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class AboutAppActivitySubcomponentBuilder_ContributeAboutAppActivity {
  @Subcomponent
  @ActivityScope
  public interface AboutAppActivitySubcomponent extends AndroidInjector<AboutAppActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AboutAppActivity> {
    }
  }
}
