/*
 * Base Fragment that connects a Hilt component to its subclass. Attaching creates a context
 * wrapper and performs field injection once. getContext and the layout inflater expose that
 * wrapper, so lookups made through them reach the component. The component manager is created
 * lazily and guarded for use from several threads.
 */
package app.ui.base;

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
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import jp.veldalix.gamewith.presentation.screen.earnpoint.list.EarnPointListFragment_GeneratedInjector;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManagerHolder, TraceFieldInterface {
  private ContextWrapper contextWrapper;

  private boolean hasContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  /**
   * Set through _nr_setTrace by the New Relic agent; the field is public so the agent can reach
   * it.
   */
  public Trace trace;

  @Override
  public void _nr_setTrace(Trace trace){
    try{
      this.trace = trace;
    }catch(Exception ignored) {
    }
  }

  InjectableFragment() {
  }

  private void initComponentManager() {
    if (contextWrapper == null) {
      // Created only once and kept after detach; later calls reuse the first wrapper.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void injectOnce() {
    // Both onAttach overloads call this method, and the flag ensures the fields are injected only
    // once per fragment instance.
    if (!injected) {
      injected = true;
      ((EarnPointListFragment_GeneratedInjector) generatedComponent()).inject((EarnPointFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attachment unless the flag read from the context is set; otherwise the
    // stored wrapper is returned even after the fragment detaches.
    if (super.getContext() == null && !hasContextFix) {
      return null;
    }
    initComponentManager();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentManager();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around the inflater, so that views needing injection
    // can reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field makes a manager set by one thread visible to
    // others, and the lock ensures createComponentManager runs only once.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Check that contextWrapper was not created with a different Activity.
    final ContextWrapper wrapper = contextWrapper;
    // A wrapper built for one Activity would be wrong for another, so reattaching to a different
    // Activity fails this check.
    Preconditions.checkState(wrapper == null
        || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initComponentManager();
    injectOnce();
  }
}
