package jp.veldalix.gamewith.di;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingViewModel;
import jp.veldalix.gamewith.presentation.screen.splash.SplashViewModel;

/**
 * The view model map of the view model component: one entry per @HiltViewModel class, which
 * HiltViewModelFactory creates through it. Each class listed here also needs its key in
 * HiltViewModelKeyModules, or the factory does not treat it as a Hilt view model.
 */
@Module
public interface HiltViewModelBindsModules {
  @Binds @IntoMap @ClassKey(SplashViewModel.class) @HiltViewModelMap
  ViewModel bindSplashViewModel(SplashViewModel vm);

  @Binds @IntoMap @ClassKey(OnboardingViewModel.class) @HiltViewModelMap
  ViewModel bindOnboardingViewModel(OnboardingViewModel vm);
}
