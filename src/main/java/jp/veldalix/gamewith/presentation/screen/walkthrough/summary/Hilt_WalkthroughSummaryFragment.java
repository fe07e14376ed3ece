/*
 * Gives the summary fragment Hilt field injection on top of BaseFragment. On attach it wraps the
 * host context, lazily builds a component manager, and injects WalkthroughSummaryFragment a single
 * time through its injector interface. The same wrapper is returned by getContext, and inflation
 * uses a wrapped clone, so views reach this fragment's component. ensureContext, componentManager
 * and injectOnce share the wrapper, the manager and the injected flag.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.summary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.veldalix.gamewith.presentation.screen.base.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_WalkthroughSummaryFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Context wrapper exposing this fragment's component; null until the first ensureContext, then
   * reused.
   */
  private ContextWrapper componentContext;

  /**
   * Set from FragmentGetContextFix with the wrapper; when false, getContext reports null after
   * detach.
   */
  private boolean contextCheckNeeded;

  private final Object componentLock = new Object();

  /**
   * Volatile so that the unlocked read in componentManager never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Set by the first injectOnce so the second onAttach overload does not inject again.
   */
  private boolean injected = false;

  private void ensureContext() {
    // Built once from super.getContext, so it needs the superclass to have attached the fragment
    // first.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextCheckNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void injectOnce() {
    // Flag first, then the component is cast to the summary injector and given this instance,
    // assumed to be a WalkthroughSummaryFragment.
    if (!injected) {
      injected = true;
      ((WalkthroughSummaryFragment_GeneratedInjector) generatedComponent()).inject((WalkthroughSummaryFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null once detached, as a plain fragment would, unless the flag keeps the wrapper in
    // use.
    if (super.getContext() == null && !contextCheckNeeded) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Delegates to DefaultViewModelFactories with the superclass factory so ViewModels can come
    // through Hilt.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // The superclass attaches before wrapping, so the wrapper gets a real host; injection then
    // precedes later callbacks.
    super.onAttach(context);
    ensureContext();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // First attach has no wrapper and passes; a reattach to an activity other than the wrapped one
    // fails here.
    Preconditions.checkState(wrappedActivity == null
        || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the cloned inflater's context so inflated views reach this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Fast unlocked check, then a locked re-check so concurrent callers create only one manager.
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
   * Manager factory hook, run at most once per instance by componentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
