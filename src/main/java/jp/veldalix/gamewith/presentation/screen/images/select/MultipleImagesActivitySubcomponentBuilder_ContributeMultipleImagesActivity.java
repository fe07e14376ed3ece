/*
 * Declares a Dagger module that holds an activity-scoped subcomponent. Its builder, an
 * AndroidInjector.Builder, creates the injector that fills the injected members of
 * MultipleImagesActivity.
 */
package jp.veldalix.gamewith.presentation.screen.images.select;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class MultipleImagesActivitySubcomponentBuilder_ContributeMultipleImagesActivity {
  @Subcomponent
  @ActivityScope
  public interface MultipleImagesActivitySubcomponent extends AndroidInjector<MultipleImagesActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MultipleImagesActivity> {
    }
  }
}
