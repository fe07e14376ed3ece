package jp.veldalix.gamewith.di;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;


/**
 * The keys of the @HiltViewModel classes, read by the default view model factories of activities
 * and fragments. Pairs with HiltViewModelBindsModules.
 */
@Module
public final class HiltViewModelKeyModules {
  private HiltViewModelKeyModules() {
  }
}
