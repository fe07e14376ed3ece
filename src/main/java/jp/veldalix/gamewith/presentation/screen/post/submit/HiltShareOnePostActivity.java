/*
 * Base activity that lets ShareOnePostActivity take its dependencies from Hilt's activity
 * component. Registering a context-available listener in the constructor makes inject() run once a
 * context exists. inject() reads the component via componentManager(), casts it to
 * ShareOnePostActivity_GeneratedInjector and injects this object cast to ShareOnePostActivity, so
 * only that subclass passes the cast. getDefaultViewModelProviderFactory() decorates the inherited
 * factory so Hilt can build view models.
 */
package jp.veldalix.gamewith.presentation.screen.post.submit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

public abstract class HiltShareOnePostActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Lazily created under componentManagerLock with a second null check; volatile, so readers that
   * skip the lock see only a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltShareOnePostActivity() {
    super();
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

  /**
   * Injects the activity.
   */
  protected void inject() {
    if (!injected) {
      // Flipped before the injector runs and never cleared, so a repeated context callback cannot
      // inject the activity a second time.
      injected = true;
      ((ShareOnePostActivity_GeneratedInjector) generatedComponent()).injectShareOnePostActivity((ShareOnePostActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
