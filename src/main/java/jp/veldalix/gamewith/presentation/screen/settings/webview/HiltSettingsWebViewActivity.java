/*
 * Base activity that wires Hilt injection into SettingsWebViewActivity. The constructor registers
 * a context-available listener that calls inject(). inject() casts the generated component to
 * SettingsWebViewActivity_GeneratedInjector and fills the subclass's fields. The component comes
 * from an ActivityComponentManager that is created lazily under a lock and shared by
 * componentManager() and generatedComponent(). The ViewModel factory is wrapped so ViewModels are
 * obtained through Hilt.
 */
package jp.veldalix.gamewith.presentation.screen.settings.webview;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

public abstract class HiltSettingsWebViewActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Null until the first componentManager() call; volatile so the double-checked lock below
   * publishes a fully built manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The activity has no context while being constructed, so injection is deferred to the listener
   * that fires once one is available.
   */
  HiltSettingsWebViewActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Inject as soon as a context becomes available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  /**
   * This is a generated implementation detail.
   */
  @NonNull
  public final ActivityComponentManager componentManager() {
    // The outer check skips the lock once the manager exists; the inner check stops two threads
    // that both saw null from building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * This is a generated implementation detail.
   */
  @NonNull
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set before the inject call, so a repeat or re-entrant call returns without
    // injecting a second time.
    if (!injected) {
      injected = true;
      ((SettingsWebViewActivity_GeneratedInjector) generatedComponent()).inject((SettingsWebViewActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory rather than replacing it, so ViewModels without Hilt bindings
    // can still be created by the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * This is a generated implementation detail.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
