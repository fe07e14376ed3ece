package jp.veldalix.gamewith.di;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;


/**
 * The view model map of the view model component: one entry per @HiltViewModel class, which
 * HiltViewModelFactory creates through it. Each class listed here also needs its key in
 * HiltViewModelKeyModules, or the factory does not treat it as a Hilt view model.
 */
@Module
public interface HiltViewModelBindsModules {
}
