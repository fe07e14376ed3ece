/*
 * Adds injection to a BaseActivity. A context-available listener, registered in the constructor,
 * injects the MainActivity members once the context exists. The component manager is created
 * lazily on first use, and ViewModel creation goes through a Hilt-backed factory that wraps the
 * superclass one.
 */
package jp.veldalix.gamewith.presentation.screen;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MainActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;
  private final Object lock = new Object();
  private boolean injected = false;

  MainActivityBase() {
    super();
    // The constructor runs before onCreate, so the listener is already in place when androidx
    // dispatches the context-available event there.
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
    // The volatile read plus a second check under the lock means at most one
    // ActivityComponentManager is created, even with concurrent callers.
    if (componentManager == null) {
      synchronized (lock) {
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
    // Stops a second injection of the same instance.
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).inject(((MainActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
      this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
