/*
 * Hilt entry point installed in FragmentComponent; HiltFragmentBase casts its generated component
 * to this type and calls the one method to inject a MonstMultiListFragment.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MonstMultiListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MonstMultiListFragment_GeneratedInjector {
  void injectListFragment(MonstMultiListFragment listFragment);
}
