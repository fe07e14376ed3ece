/*
 * Makes a fragment take part in Hilt field injection. On attach it wraps the host context, builds
 * this fragment's component manager lazily, and injects MonstScheduleFragment's fields through
 * MonstScheduleFragment_GeneratedInjector. The wrapped context is also returned from getContext
 * and used for layout inflation, so lookups from views reach this fragment's component.
 * ensureContext, injectOnce and componentManager share per-instance state: the wrapper is built
 * once, the manager once under a lock, and a flag stops a second injection. It also keeps a trace
 * object supplied through TraceFieldInterface.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MonstScheduleFragment extends Fragment implements GeneratedComponentManagerHolder, TraceFieldInterface {
  /**
   * Wrapper around the host context that exposes this fragment's component; null until
   * ensureContext first runs, then reused for the life of this instance.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the FragmentGetContextFix flag when the wrapper is built; while false, getContext
   * returns null once the fragment's own context is gone.
   */
  private boolean contextCheckNeeded;

  private final Object componentLock = new Object();

  /**
   * Volatile so that a thread which skips the lock in componentManager sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Both onAttach overloads call injectOnce, so this flag limits field injection to the first of
   * them that runs.
   */
  private boolean injected = false;

  public Trace _nr_trace;

  /**
   * Stores the trace passed in through TraceFieldInterface in the public _nr_trace field.
   */
  @Override
  public void _nr_setTrace(Trace nr_trace) {
      try {
          this._nr_trace = nr_trace;
      } catch (Exception e) {
      }
  }

  private void ensureContext() {
    // Builds the wrapper only on the first call, from super.getContext, so this must run after the
    // superclass has attached the fragment to a host.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextCheckNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void injectOnce() {
    // The flag is set before injecting, then the component is cast to the injector interface and
    // given this instance as a MonstScheduleFragment, which assumes that is the concrete subclass.
    if (!injected) {
      injected = true;
      ((MonstScheduleFragment_GeneratedInjector) generatedComponent()).inject((MonstScheduleFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // After detach the plain fragment context is null; unless the flag says otherwise, report null
    // like a plain fragment, and in every other case return the wrapper, creating it if needed.
    if (super.getContext() == null && !contextCheckNeeded) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to DefaultViewModelFactories as the delegate, so ViewModels
    // can be supplied through Hilt for this fragment.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // The superclass attaches first so that super.getContext is set before ensureContext wraps it,
    // and injection follows so fields are filled before later lifecycle callbacks.
    super.onAttach(context);
    ensureContext();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A null wrapper means first attach and passes; the check fails when this instance is attached
    // again to an activity other than the one already wrapped.
    Preconditions.checkState(wrappedActivity == null
        || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater in a wrapper around itself so views inflated for this fragment resolve
    // dependencies through the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the unlocked read is the fast path, and the second check under
    // componentLock stops two threads from both creating a manager.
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
   * Overridable hook that builds the manager; componentManager calls it at most once per instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Package-private, so only classes in this package can extend this base.
   */
  Hilt_MonstScheduleFragment() {
  }
}
