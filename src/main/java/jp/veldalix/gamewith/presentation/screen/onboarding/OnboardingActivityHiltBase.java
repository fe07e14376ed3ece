/*
 * Injects the onboarding activity through Hilt and reports its lifecycle to the New Relic agent.
 * The constructor registers a context-available listener that calls inject, which pulls the
 * generated activity component from a lazily created ActivityComponentManager. The default
 * ViewModel factory is wrapped by Hilt's activity factory. onStart and onStop notify
 * ApplicationStateMonitor, and the agent stores its trace through _nr_setTrace.
 */
package jp.veldalix.gamewith.presentation.screen.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.tracing.Trace;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class OnboardingActivityHiltBase extends AppCompatActivity implements GeneratedComponentManagerHolder, TraceFieldInterface {
  /**
   * Volatile so the unlocked null check in componentManager() sees a completely constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against a second injection if the context-available callback fires again; it is set
   * before the injector runs.
   */
  private boolean injected = false;

  public Trace trace;

  /**
   * Registering in the constructor means injection is tied to the context becoming available
   * rather than to any later call.
   */
  OnboardingActivityHiltBase() {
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

  /** Lazily creates the component manager, guarded by double-checked locking. */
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

  /**
   * Creates the activity component manager. This can be overridden if custom behavior is needed.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /** Hilt injects the OnboardingActivity if it has not already been injected. */
  protected void inject() {
    if (!injected) {
      injected = true;
      OnboardingActivity activity = UnsafeCasts.unsafeCast(this);
      ((OnboardingActivity_GeneratedInjector) generatedComponent()).inject(activity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory receives the superclass factory as its delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void _nr_setTrace(Trace trace) {
    try {
      this.trace = trace;
    } catch (Exception e) {

    }
  }

  /**
   * New Relic
   */
  @Override
  protected void onStart() {
    super.onStart();
    // The monitor is told only after the superclass has finished starting the activity.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  /**
   * New Relic
   */
  @Override
  protected void onStop() {
    super.onStop();
    // Mirrors onStart: the stop is reported after the superclass has handled it.
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
