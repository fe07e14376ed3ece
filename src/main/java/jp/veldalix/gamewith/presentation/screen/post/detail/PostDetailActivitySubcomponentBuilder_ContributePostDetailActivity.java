/*
 * Declares a Dagger module that holds an activity-scoped subcomponent. Its AndroidInjector.Builder
 * creates the injector that supplies the injected members of PostDetailActivity for each activity
 * instance.
 */
package jp.veldalix.gamewith.presentation.screen.post.detail;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class PostDetailActivitySubcomponentBuilder_ContributePostDetailActivity {
  @Subcomponent
  @ActivityScope
  public interface PostDetailActivitySubcomponent extends AndroidInjector<PostDetailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PostDetailActivity> {
    }
  }
}
