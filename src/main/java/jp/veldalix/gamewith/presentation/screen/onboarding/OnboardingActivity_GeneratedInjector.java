/*
 * Entry point installed in ActivityComponent. OnboardingActivityHiltBase casts its generated
 * component to this interface and calls inject to fill the activity's injected fields.
 */
package jp.veldalix.gamewith.presentation.screen.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OnboardingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OnboardingActivity_GeneratedInjector {
  void inject(OnboardingActivity onboardingActivity);
}
