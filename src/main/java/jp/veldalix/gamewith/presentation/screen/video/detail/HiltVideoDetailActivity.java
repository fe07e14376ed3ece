/*
 * Makes VideoDetailActivity injectable on top of BaseActivity2: a listener added in the
 * constructor runs injectActivity once the activity's context exists. componentManager builds the
 * ActivityComponentManager at most once using double-checked locking, generatedComponent takes the
 * component from it, and injectActivity casts that component to the injector interface and injects
 * a single time. The default view model factory is wrapped so Hilt view models are created from
 * the same activity.
 */
package jp.veldalix.gamewith.presentation.screen.video.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity2;

/**
 * Base for VideoDetailActivity. It holds the component manager and injects members when the context
 * becomes available.
 */
public abstract class HiltVideoDetailActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check in componentManager is paired with a fully constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltVideoDetailActivity() {
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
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

  protected void injectActivity() {
    if (!injected) {
      // Set first, so a second context-available call does not inject again.
      injected = true;
      ((VideoDetailActivity_GeneratedInjector) generatedComponent()).inject((VideoDetailActivity) UnsafeCasts.unsafeCast(this));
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
