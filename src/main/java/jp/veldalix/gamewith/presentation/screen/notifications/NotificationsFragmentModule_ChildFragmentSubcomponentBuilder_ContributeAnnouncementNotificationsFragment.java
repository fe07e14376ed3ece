/*
 * Declares a Dagger module with an unscoped subcomponent. Its AndroidInjector.Builder creates the
 * injector that supplies the injected members of AnnouncementNotificationsFragment, a child
 * fragment of the notifications screen.
 */
package jp.veldalix.gamewith.presentation.screen.notifications;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.screen.notifications.announcement.AnnouncementNotificationsFragment;

@dagger.Module
public abstract class NotificationsFragmentModule_ChildFragmentSubcomponentBuilder_ContributeAnnouncementNotificationsFragment {
    @Subcomponent
    public interface AnnouncementNotificationsFragmentSubcomponent extends AndroidInjector<AnnouncementNotificationsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AnnouncementNotificationsFragment> {
        }
    }
}
