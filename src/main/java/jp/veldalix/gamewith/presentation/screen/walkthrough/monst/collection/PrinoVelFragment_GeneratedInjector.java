/*
 * Installed in FragmentComponent, so the component a fragment's manager returns can be cast to
 * this type; inject takes the concrete PrinoVelFragment, which is why the base casts itself first.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Fragment-component entry point used by PrinoVelFragmentBase to inject
 * PrinoVelFragment.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = PrinoVelFragment.class
)
public interface PrinoVelFragment_GeneratedInjector {
  void inject(PrinoVelFragment prinoVelFragment);
}
