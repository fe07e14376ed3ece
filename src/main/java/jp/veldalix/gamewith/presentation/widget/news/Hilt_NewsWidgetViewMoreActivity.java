/*
 * Base class that injects NewsWidgetViewMoreActivity's members through Hilt once the activity
 * gains a context. Control runs from the context-available listener to inject. inject asks the
 * lazily built ActivityComponentManager for the activity component and hands this instance to
 * NewsWidgetViewMoreActivity_GeneratedInjector. The injected flag stops a second pass.
 */
package jp.veldalix.gamewith.presentation.widget.news;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

public abstract class Hilt_NewsWidgetViewMoreActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_NewsWidgetViewMoreActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    // Injection waits for this callback because the constructor runs before the activity is
    // attached to a context.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
      ((NewsWidgetViewMoreActivity_GeneratedInjector) generatedComponent()).inject(((NewsWidgetViewMoreActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the superclass factory so that view models made for this
    // activity can receive Hilt bindings.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
