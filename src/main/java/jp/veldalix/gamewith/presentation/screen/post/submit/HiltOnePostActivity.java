/*
 * Base activity that connects OnePostActivity to Hilt's activity component. A context-available
 * listener, registered from the constructor, calls inject(). That method fetches the component
 * from the lazily created ActivityComponentManager, casts it to OnePostActivity_GeneratedInjector
 * and passes this object cast to OnePostActivity, so any other subclass breaks at that cast. The
 * default view model factory is wrapped so that Hilt can provide view models.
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

public abstract class HiltOnePostActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Created at most once: the null check is repeated inside componentManagerLock, and volatile
   * makes the finished manager visible to threads that skip the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltOnePostActivity() {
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
      // Raised before injecting, so repeated context callbacks do nothing; because it is never
      // cleared, each instance is injected once.
      injected = true;
      ((OnePostActivity_GeneratedInjector) generatedComponent()).injectOnePostActivity((OnePostActivity) UnsafeCasts.unsafeCast(this));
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
