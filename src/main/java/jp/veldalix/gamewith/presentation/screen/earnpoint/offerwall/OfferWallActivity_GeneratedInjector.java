/*
 * Activity-component entry point. OfferWallActivityBase.inject() casts the component to this
 * interface, and inject fills OfferWallActivity's fields.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = OfferWallActivity.class
)
public interface OfferWallActivity_GeneratedInjector {
  void inject(OfferWallActivity offerWallActivity);
}
