/*
 * Sets up injection for the Prino Vel activity. The constructor registers a listener that calls
 * injectIfNeeded, which looks up the activity component and injects members through it. The
 * component manager is created lazily with double-checked locking and shared by generatedComponent
 * and injection.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for PrinoVelActivity. It supplies the view model factory and injects members once a
 * context is available.
 */
public abstract class PrinoVelActivityBase extends BaseActivity
    implements GeneratedComponentManagerHolder {

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps super's factory so activity view models can be built through Hilt, while the default
    // factory is still passed along.
    return DefaultViewModelFactories.getActivityFactory(this,
      super.getDefaultViewModelProviderFactory());
  }

  /**
   * Volatile so that componentManager's unsynchronized first check sees a completely constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  PrinoVelActivityBase() {
    registerContextListener();
  }

  // Injection runs once the activity's context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectIfNeeded();
          }
        });
  }

  public final ActivityComponentManager componentManager() {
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

  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before injecting, so repeated context-available callbacks inject only the first
      // time.
      injected = true;
      ((PrinoVelActivity_GeneratedInjector) generatedComponent())
          .inject((PrinoVelActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
