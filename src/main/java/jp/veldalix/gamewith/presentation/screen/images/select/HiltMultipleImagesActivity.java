/*
 * Base activity that injects MultipleImagesActivity's members through Hilt once the activity's
 * context is ready, and sends default ViewModel creation through Hilt's factory. The constructor
 * registers a context-available listener that calls injectActivity. injectActivity gets the
 * component from generatedComponent, which lazily builds one ActivityComponentManager, then casts
 * the component to MultipleImagesActivity_GeneratedInjector and injects this instance. The
 * injected flag limits injection to one pass per instance.
 */
package jp.veldalix.gamewith.presentation.screen.images.select;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

public abstract class HiltMultipleImagesActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unsynchronized first null check in componentManager sees a fully
   * published manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it; the cast in injectActivity
   * needs the runtime object to be a MultipleImagesActivity.
   */
  HiltMultipleImagesActivity() {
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
      injected = true;
      ((MultipleImagesActivity_GeneratedInjector) generatedComponent()).inject((MultipleImagesActivity) UnsafeCasts.unsafeCast(this));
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
