/*
 * Installed in FragmentComponent; HiltSnsFeedFragmentBase.inject casts its component to this type
 * and calls inject once, on attach, guarded by its injected flag.
 */
package jp.veldalix.gamewith.presentation.screen.sns.feed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Entry point through which the fragment component injects SnsFeedFragment
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SnsFeedFragment.class
)
@GeneratedEntryPoint
public interface SnsFeedFragment_GeneratedInjector {
  void inject(SnsFeedFragment p0);
}
