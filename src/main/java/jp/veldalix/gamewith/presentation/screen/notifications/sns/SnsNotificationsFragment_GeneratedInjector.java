/*
 * Entry point installed in FragmentComponent. SnsNotificationsFragmentHiltBase casts its generated
 * component to this type and calls inject to fill the fragment's injected members.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.sns;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SnsNotificationsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SnsNotificationsFragment_GeneratedInjector {
  void inject(SnsNotificationsFragment snsNotificationsFragment);
}
