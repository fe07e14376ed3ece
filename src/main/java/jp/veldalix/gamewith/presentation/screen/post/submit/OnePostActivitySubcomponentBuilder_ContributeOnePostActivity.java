/*
 * Declares a Dagger module that holds an activity-scoped subcomponent. Its AndroidInjector.Builder
 * creates the injector that fills the injected members of OnePostActivity.
 */
package jp.veldalix.gamewith.presentation.screen.post.submit;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class OnePostActivitySubcomponentBuilder_ContributeOnePostActivity {
  @Subcomponent
  @ActivityScope
  public interface OnePostActivitySubcomponent extends AndroidInjector<OnePostActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OnePostActivity> {
    }
  }
}
