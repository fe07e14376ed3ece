/*
 * Hilt base for MonstMultiParticipateActivity. The constructor registers a context-available
 * listener that injects the activity's members once. A lazily created ActivityComponentManager
 * supplies the generated component, which is used both for that injection and, through Hilt's
 * wrapper, for the default ViewModel factory.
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
 * Base of {@link MonstMultiParticipateActivity} that injects its members once a context is available.
 */
public abstract class ParticipateActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * The cached {@code ComponentManager} created by this activity.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * The lock for singleton creation of the {@code componentManager} field.
   */
  private final Object componentLock = new Object();

  /**
   * Stays true after the first injection, so repeated context callbacks never inject a second
   * time.
   */
  private boolean injected = false;

  ParticipateActivityBase() {
    super();
    // In this class the listener is the only caller of injectMembers, so injection depends on this
    // registration.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          ParticipateActivityBase.this.injectMembers();
        }
      });
  }

  /**
   * @return the generated {@code ComponentManager} instance for this activity.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking, where volatile lets the unlocked read see a fully built manager and
    // the second check under the lock stops two threads from each creating one.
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
      // The flag is set before the injector runs, and the cast requires this object to actually be
      // a MonstMultiParticipateActivity.
      injected = true;
      ((MonstMultiParticipateActivity_GeneratedInjector) generatedComponent()).injectParticipateActivity((MonstMultiParticipateActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory with Hilt's activity factory so ViewModels can be built from
    // the component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
