package jp.veldalix.gamewith.presentation.screen.splash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for {@link SplashActivity} that injects its members from the generated activity
 * component as soon as a context is available.
 */
public abstract class HiltSplashActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  // The lock for initialization of #componentManager.
  private final Object componentLock = new Object();
  /**
   * Volatile so the unsynchronized first null check in componentManager() never sees a partly
   * built manager.
   */
  private volatile ActivityComponentManager componentManager;
  // Whether members have already been injected.
  private boolean injected = false;

  HiltSplashActivityBase() {
    super();

    // Registered in the constructor so injection runs as soon as a context is available, without
    // subclasses calling inject() themselves.
    this.registerContextListener();
  }

  /**
   * Registers a listener that performs the injection once the context is available.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Returns the component manager tracked by this. This will create one if it doesn't currently exist.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the lock is only taken while no manager exists, and the inner check
    // keeps creation to one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects this activity's members through the generated component, only once.
   */
  protected void inject() {
    // Repeated calls do nothing. The flag is set before the call, so an injection that throws is
    // not attempted again.
    if (!injected) {
      injected = true;
      ((SplashActivity_GeneratedInjector) generatedComponent()).inject((SplashActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
