/*
 * Adds injection to a BaseDrawerActivity. The constructor registers a listener so the
 * CmnWebViewActivity members are injected as soon as the activity's context becomes available.
 * ViewModels are created through a Hilt-backed factory that falls back to the superclass factory.
 * The component manager is created lazily under a lock and is reached through generatedComponent.
 */
package jp.veldalix.gamewith.presentation.screen;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.veldalix.gamewith.presentation.screen.base.BaseDrawerActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CmnWebViewActivityBase extends BaseDrawerActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;
  private final Object lock = new Object();
  private boolean injected = false;

  CmnWebViewActivityBase() {
    super();
    // Registering in the constructor puts the listener in place before onCreate, where androidx
    // dispatches the context-available event that triggers injection.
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
    if (!injected) {
      injected = true;
      ((CmnWebViewActivity_GeneratedInjector) generatedComponent()).inject(((CmnWebViewActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so Hilt ViewModels receive their dependencies while other
    // ViewModels still come from the delegate.
    return DefaultViewModelFactories.getActivityFactory(
      this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
