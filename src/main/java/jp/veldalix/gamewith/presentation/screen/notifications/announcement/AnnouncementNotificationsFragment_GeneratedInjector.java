/*
 * Entry point in Hilt's FragmentComponent tied to AnnouncementNotificationsFragment;
 * HiltAnnouncementNotificationsFragment casts its component to this type and calls inject on
 * attach to set the fragment's members.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.announcement;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = AnnouncementNotificationsFragment.class
)
public interface AnnouncementNotificationsFragment_GeneratedInjector {
  void inject(AnnouncementNotificationsFragment announcementNotificationsFragment);
}
