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
 * Base class for {@link PenaltyUserActivity} that injects its members from the generated activity
 * component as soon as a context is available.
 */
public abstract class HiltPenaltyUserActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  // The lock for initialization of #componentManager.
  private final Object componentLock = new Object();
  /**
   * Volatile so the lock-free null check in componentManager() cannot observe a
   * half-constructed manager.
   */
  private volatile ActivityComponentManager componentManager;
  // Whether members have already been injected.
  private boolean injected = false;

  HiltPenaltyUserActivityBase() {
    super();

    // Set up from the constructor so members are injected once the context arrives, before
    // subclass code that relies on them.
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
    // Double-checked locking: the synchronized block is entered only while the manager is null,
    // and rechecking inside prevents a second one.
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
    // Makes injection one-shot. The flag is set first, so if injection throws, later calls will
    // not retry it.
    if (!injected) {
      injected = true;
      ((PenaltyUserActivity_GeneratedInjector) generatedComponent()).inject((PenaltyUserActivity) UnsafeCasts.unsafeCast(this));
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
