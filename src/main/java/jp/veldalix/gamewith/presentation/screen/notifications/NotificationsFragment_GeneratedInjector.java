/*
 * Hilt entry point installed in FragmentComponent for NotificationsFragment;
 * HiltNotificationsFragment casts its component to this interface and calls inject to fill the
 * fragment's members.
 */
package jp.veldalix.gamewith.presentation.screen.notifications;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = NotificationsFragment.class
)
public interface NotificationsFragment_GeneratedInjector {
  void inject(NotificationsFragment notificationsFragment);
}
