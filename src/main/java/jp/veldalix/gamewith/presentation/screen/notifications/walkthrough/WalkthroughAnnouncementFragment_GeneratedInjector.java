/*
 * Hilt entry point installed in FragmentComponent. WalkthroughAnnouncementFragmentHiltBase casts
 * its generated component to this interface and calls inject once to populate the fragment's
 * injected fields.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.walkthrough;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WalkthroughAnnouncementFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WalkthroughAnnouncementFragment_GeneratedInjector {
  void inject(WalkthroughAnnouncementFragment walkthroughAnnouncementFragment);
}
