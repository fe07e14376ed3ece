/*
 * Declares a Dagger module that holds an activity-scoped subcomponent. Its AndroidInjector.Builder
 * creates the injector that fills the injected members of SettingsNotificationsActivity, so its
 * scoped bindings live as long as that activity.
 */
package jp.veldalix.gamewith.presentation.screen.settings.notifications;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ActivityScope;

@dagger.Module
public abstract class SettingsNotificationsActivitySubcomponentBuilder_ContributeSettingsNotificationsActivity {
  @Subcomponent
  @ActivityScope
  public interface SettingsNotificationsActivitySubcomponent extends AndroidInjector<SettingsNotificationsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsNotificationsActivity> {
    }
  }
}
