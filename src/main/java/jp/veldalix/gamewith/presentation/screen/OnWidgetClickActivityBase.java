/*
 * The same injection and trace setup as NotificationReceiveActivityBase, here for
 * OnWidgetClickActivity. A constructor-registered context listener triggers injection, and the
 * component manager is built lazily under a lock. ViewModels come through a Hilt-backed factory,
 * and TraceFieldInterface keeps a Trace in _nr_trace while onStart and onStop report to
 * ApplicationStateMonitor.
 */
package jp.veldalix.gamewith.presentation.screen;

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

public abstract class OnWidgetClickActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder, TraceFieldInterface {
  private volatile ActivityComponentManager componentManager;

  public Trace _nr_trace;

  private final Object lock = new Object();
  private boolean injected = false;

  OnWidgetClickActivityBase() {
    super();
    // Registered during construction, so it is attached before onCreate dispatches the
    // context-available event that performs injection.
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
    // The fast path skips the lock once the volatile field is set; the inner check prevents two
    // managers when threads race.
    if (componentManager == null) {
      synchronized (lock) {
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
      ((OnWidgetClickActivity_GeneratedInjector) generatedComponent()).inject(((OnWidgetClickActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
      this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void _nr_setTrace(Trace trace) {
    // Stores the given Trace, null included, in the public _nr_trace field.
    try {
      Trace _nr_flexoffTrace = trace;
      this._nr_trace = _nr_flexoffTrace;
    } catch (Exception e) {

    }
  }
    @Override
    protected void onStart() {
        super.onStart();
        // Reported after super.onStart returns; onStop reports activityStopped the same way after
        // super.onStop.
        ApplicationStateMonitor.getInstance().activityStarted();

    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();

    }
    }
