package jp.veldalix.gamewith.presentation.screen.user;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for {@link BanUserActivity} that injects its members from the generated activity
 * component as soon as a context is available.
 */
public abstract class HiltBanUserActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  // The lock for initialization of #componentManager.
  private final Object componentLock = new Object();
  /**
   * Volatile so a thread skipping the lock on a non-null read still sees the manager fully
   * constructed.
   */
  private volatile ActivityComponentManager componentManager;
  // Whether members have already been injected.
  private boolean injected = false;

  HiltBanUserActivityBase() {
    super();

    // Runs in the constructor so the listener is in place before the activity receives its
    // context, and injection needs no call from subclasses.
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
    // Double-checked locking: only the first callers contend for the lock, and the inner check
    // keeps creation to a single manager.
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
    // Guards against injecting twice. Since the flag flips before the call, an exception during
    // injection leaves the members unset for good.
    if (!injected) {
      injected = true;
      ((BanUserActivity_GeneratedInjector) generatedComponent()).inject((BanUserActivity) UnsafeCasts.unsafeCast(this));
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
