/*
 * Activity-component entry point. FirstViewActivityBase.inject() casts the component to this
 * interface and calls inject to fill FirstViewActivity's fields.
 */
package jp.veldalix.gamewith.presentation.screen.firstview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = FirstViewActivity.class
)
public interface FirstViewActivity_GeneratedInjector {
  void inject(FirstViewActivity firstViewActivity);
}
