/*
 * Hilt base for MonstMultiRecruitForLineActivity. The constructor adds a context-available
 * listener that injects the activity's members a single time. A lazily built, shared
 * ActivityComponentManager provides the generated component, which is cast to the entry point for
 * injection and also backs the Hilt-wrapped default ViewModel factory.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

/**
 * Base of {@link MonstMultiRecruitForLineActivity} that injects its members once a context is available.
 */
public abstract class RecruitForLineActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * The cached {@code ComponentManager} created by this activity.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * The lock for singleton creation of the {@code componentManager} field.
   */
  private final Object componentLock = new Object();

  /**
   * Once true, injectMembers returns without doing anything, so the activity is injected at most
   * once.
   */
  private boolean injected = false;

  RecruitForLineActivityBase() {
    super();
    // This listener is the class's only route to injectMembers.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          RecruitForLineActivityBase.this.injectMembers();
        }
      });
  }

  /**
   * @return the generated {@code ComponentManager} instance for this activity.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking, in which the volatile field makes a published manager visible
    // without the lock and the inner check stops a second manager from being created.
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
   * Creates the {@link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectMembers() {
    if (!injected) {
      // The flag is set first; the cast fails if this instance is not a
      // MonstMultiRecruitForLineActivity.
      injected = true;
      ((MonstMultiRecruitForLineActivity_GeneratedInjector) generatedComponent()).injectRecruitForLineActivity((MonstMultiRecruitForLineActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the default factory to Hilt's activity factory, which wraps it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
