/*
 * Hilt base for MonstMultiRecruitActivity. Construction registers a listener that injects members
 * once a context is available. The ActivityComponentManager is created on first use and shared,
 * and it feeds injection through the generated entry point as well as the Hilt-wrapped default
 * ViewModel factory.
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
 * Base of {@link MonstMultiRecruitActivity} that injects its members once a context is available.
 */
public abstract class RecruitActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * The cached {@code ComponentManager} created by this activity.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * The lock for singleton creation of the {@code componentManager} field.
   */
  private final Object componentLock = new Object();

  /**
   * Guards injectMembers so that later context callbacks leave already injected fields untouched.
   */
  private boolean injected = false;

  RecruitActivityBase() {
    super();
    // Injection is driven only by this listener; the class has no other call into injectMembers.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          RecruitActivityBase.this.injectMembers();
        }
      });
  }

  /**
   * @return the generated {@code ComponentManager} instance for this activity.
   */
  public final ActivityComponentManager componentManager() {
    // The volatile read avoids locking once the manager exists, and the re-check inside the lock
    // prevents two managers from being created by racing threads.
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
      // Marked before injecting so a nested call cannot repeat it; the unchecked cast assumes the
      // runtime type is MonstMultiRecruitActivity.
      injected = true;
      ((MonstMultiRecruitActivity_GeneratedInjector) generatedComponent()).injectRecruitActivity((MonstMultiRecruitActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Delegates to Hilt's activity factory, passing the default factory for it to wrap.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
