/*
 * Base for the game discovery activity that injects its members as soon as a context becomes
 * available. The constructor registers a listener that calls inject, and inject lazily obtains the
 * activity component through componentManager and runs the entry point once. The default view
 * model factory is also routed through that component.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.discovery;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GameDiscoveryActivity extends BaseActivity implements GeneratedComponentManagerHolder {

  /**
   * Volatile so the double-checked lock below hands other threads a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops a second context callback from injecting the same activity twice.
   */
  private boolean injected = false;

  Hilt_GameDiscoveryActivity() {
    super();
    // Registered in the constructor so the listener is in place before any context callback fires.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // The first null check skips the lock once the manager exists, and the second stops two racing
    // threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((GameDiscoveryActivity_GeneratedInjector) generatedComponent()).injectGameDiscoveryActivity((GameDiscoveryActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the stock factory so view models requested without an explicit factory are built
    // through the component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
