package jp.veldalix.gamewith.di;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingViewModel;
import jp.veldalix.gamewith.presentation.screen.splash.SplashViewModel;

/**
 * The keys of the @HiltViewModel classes, read by the default view model factories of activities
 * and fragments. Pairs with HiltViewModelBindsModules.
 */
@Module
public final class HiltViewModelKeyModules {
  private HiltViewModelKeyModules() {
  }

  @Provides @IntoMap @ClassKey(SplashViewModel.class) @HiltViewModelMap.KeySet
  static boolean provideSplashViewModelKey() {
    return true;
  }

  @Provides @IntoMap @ClassKey(OnboardingViewModel.class) @HiltViewModelMap.KeySet
  static boolean provideOnboardingViewModelKey() {
    return true;
  }
}
