/*
 * Declares a Dagger module with an unscoped subcomponent. Its AndroidInjector.Builder creates the
 * injector that fills the injected members of SnsNotificationsFragment, a child fragment under
 * notifications.
 */
package jp.veldalix.gamewith.presentation.screen.notifications;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.screen.notifications.sns.SnsNotificationsFragment;

@dagger.Module
public abstract class NotificationsFragmentModule_ChildFragmentSubcomponentBuilder_ContributeSnsNotificationsFragment {
    @Subcomponent
    public interface SnsNotificationsFragmentSubcomponent extends AndroidInjector<SnsNotificationsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SnsNotificationsFragment> {
        }
    }
}
