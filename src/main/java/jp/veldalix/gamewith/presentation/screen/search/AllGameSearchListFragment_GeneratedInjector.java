/*
 * Hilt entry point installed in FragmentComponent; HiltAllGameSearchListFragment casts its
 * fragment component to this type and calls injectAllGameSearchListFragment on itself.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AllGameSearchListFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface AllGameSearchListFragment_GeneratedInjector {
  void injectAllGameSearchListFragment(AllGameSearchListFragment allGameSearchListFragment);
}
