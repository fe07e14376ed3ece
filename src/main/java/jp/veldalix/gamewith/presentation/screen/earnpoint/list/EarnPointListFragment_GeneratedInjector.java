/*
 * Entry point installed in the fragment component. Its inject method takes EarnPointFragment, the
 * type named as originating element, so a fragment component cast to this interface can fill that
 * fragment's fields.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import app.ui.base.EarnPointFragment;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = EarnPointFragment.class
)
public interface EarnPointListFragment_GeneratedInjector {
  void inject(EarnPointFragment earnPointFragment);
}
