/*
 * Base for the earn-point activity that injects it from a Hilt activity component. The constructor
 * registers a context-available listener that calls inject(). inject() gets the component from a
 * manager that is built lazily under a lock, then injects EarnPointActivity once.
 * getDefaultViewModelProviderFactory wraps the superclass factory with Hilt's, so ViewModels
 * obtained through this activity can be built by Hilt.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.veldalix.gamewith.presentation.screen.base.BaseDrawerActivity;

import dagger.hilt.internal.UnsafeCasts;

public abstract class EarnPointActivityBase extends BaseDrawerActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * The constructor is package-private, so the concrete activity must sit in this package.
   * Registering the listener here means it exists before onCreate dispatches context availability.
   */
  EarnPointActivityBase() {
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

  /**
   * @return The component managing the generated code injection for this activity.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the field is set, and the
    // second check under the lock keeps two threads from each creating a manager.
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
   * @return The component managing the generated code injection for this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private boolean injected = false;


  protected void inject() {
    // The flag is set before injecting, so a repeat or re-entrant call returns at once instead of
    // injecting twice.
    if (!injected) {
      injected = true;
      ((EarnPointActivity_GeneratedInjector) generatedComponent()).inject((EarnPointActivity) UnsafeCasts.unsafeCast(this));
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
