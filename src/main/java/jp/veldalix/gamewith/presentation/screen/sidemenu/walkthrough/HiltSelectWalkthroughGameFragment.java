/*
 * Base fragment that injects SelectWalkthroughGameFragment through Hilt and also carries a tracing
 * field. Attaching builds a component-aware wrapper of the host context and then injects once.
 * Injection casts the lazily built FragmentComponentManager's component to
 * SelectWalkthroughGameFragment_GeneratedInjector. getContext() and onGetLayoutInflater expose
 * wrapped contexts so lookups and inflated views reach the fragment component. The wrapper
 * persists across detach, so onAttach(Activity) rejects a later attach to a different activity.
 * _nr_setTrace stores the Trace handed in through TraceFieldInterface.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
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

public abstract class HiltSelectWalkthroughGameFragment extends Fragment implements GeneratedComponentManagerHolder,TraceFieldInterface {
  /**
   * Public field written only by _nr_setTrace in this class.
   */
  public Trace _nr_trace;

  /**
   * Built on first attach or getContext call and never replaced, so it stays bound to the first
   * host context.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the host context together with the wrapper; when true, getContext() returns the
   * wrapper even after detach.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltSelectWalkthroughGameFragment() {
  }

  private void initializeComponentContext() {
    // Runs its body once; later calls keep the first wrapper and flag.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    // Both onAttach overloads call this, so the flag limits injection to one run per instance.
    if (!injected) {
      injected = true;
      ((SelectWalkthroughGameFragment_GeneratedInjector) generatedComponent()).inject((SelectWalkthroughGameFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With the fix active (flag false), a detached fragment returns null instead of a stale
    // wrapper; with it disabled, the previously built wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // super.onAttach runs first so super.getContext() is available when the wrapper is built.
    initializeComponentContext();
    inject();
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context wrapped around the inflater, so they resolve
    // against the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * This is a generated implementation detail.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * This is a generated implementation detail.
   */
  @NonNull
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: only one FragmentComponentManager is stored, and the lock is skipped
    // once it exists.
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
   * This is a generated implementation detail.
   */
  @NonNull
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @TargetApi(23)
  @CallSuper
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach while the wrapper is null; on a re-attach the wrapper's activity
    // must be this same activity, otherwise the check fails.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void _nr_setTrace(Trace trace) {
    try {
       this._nr_trace = trace;
    }
    catch(Exception e)
    {

    }
  }
}
