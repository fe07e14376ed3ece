/*
 * Base activity that makes PostDetailActivity receive its dependencies from Hilt's activity
 * component. The constructor registers a context-available listener that runs inject(). inject()
 * gets the component through componentManager(), casts it to PostDetailActivity_GeneratedInjector
 * and hands over this object cast to PostDetailActivity, so a subclass other than
 * PostDetailActivity fails at that cast. getDefaultViewModelProviderFactory() wraps the parent
 * factory so Hilt can create view models.
 */
package jp.veldalix.gamewith.presentation.screen.post.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

public abstract class HiltPostDetailActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Double-checked lazy field: volatile, so a thread that reads it outside the lock never sees a
   * half-built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltPostDetailActivity() {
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
      // Set before the call, so later context callbacks skip injection; it is never reset, which
      // limits injection to one pass per instance.
      injected = true;
      ((PostDetailActivity_GeneratedInjector) generatedComponent()).injectPostDetailActivity((PostDetailActivity) UnsafeCasts.unsafeCast(this));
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
