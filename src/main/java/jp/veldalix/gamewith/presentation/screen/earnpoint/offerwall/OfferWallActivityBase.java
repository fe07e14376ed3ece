/*
 * Base for the offer-wall activity that combines Hilt injection with tracing hooks. A
 * context-available listener triggers a one-time inject() through a component manager that is
 * created lazily under a lock. The default ViewModel factory is wrapped with Hilt's. The class
 * also holds a Trace set through _nr_setTrace and reports onStart and onStop to the tracing
 * agent's ApplicationStateMonitor.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall;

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

public abstract class OfferWallActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder,TraceFieldInterface {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  OfferWallActivityBase() {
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

  /**
   * @return The component managing the generated code injection for this activity.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
    // check ensures createComponentManager runs at most once per activity.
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
   * @return The component managing the generated code injection for this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Guards against a second injection. It is set before injecting, so a re-entrant call during
   * injection also returns at once.
   */
  private boolean injected = false;


  protected void inject() {
    if (!injected) {
      injected = true;
      ((OfferWallActivity_GeneratedInjector) generatedComponent()).inject((OfferWallActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory builds Hilt ViewModels and hands other ViewModel classes to the superclass
    // factory passed in here.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public Trace trace;

  @Override
  public void _nr_setTrace(Trace trace) {
    try {
      this.trace = trace;
    } catch (Exception e) {
      //Do nothing.
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs after super.onStart(). Each call here is matched by activityStopped() in onStop, so
    // keep the two paired.
    com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStarted();
  }


  @Override
  protected void onStop() {
    super.onStop();
    // Counterpart of activityStarted() in onStart, reported after the framework's own onStop has
    // run.
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
