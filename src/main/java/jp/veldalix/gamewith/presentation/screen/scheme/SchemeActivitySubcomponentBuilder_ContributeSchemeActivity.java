/*
 * Declares a Dagger module that holds an activity-scoped subcomponent. Its AndroidInjector.Builder
 * creates the injector that fills the injected members of SchemeActivity.
 */
package jp.veldalix.gamewith.presentation.screen.scheme;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class SchemeActivitySubcomponentBuilder_ContributeSchemeActivity {
  @Subcomponent
  @ActivityScope
  public interface SchemeActivitySubcomponent extends AndroidInjector<SchemeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SchemeActivity> {
    }
  }
}
