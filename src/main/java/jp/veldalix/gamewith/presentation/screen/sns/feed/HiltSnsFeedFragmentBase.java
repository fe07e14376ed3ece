package jp.veldalix.gamewith.presentation.screen.sns.feed;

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

/**
 * Base class for {@link SnsFeedFragment} that wraps its context with the fragment component and
 * injects its members once it is attached.
 */
public abstract class HiltSnsFeedFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
  // The lock for initialization of #componentManager.
  private final Object componentLock = new Object();

  // Context wrapped by the fragment component manager.
  private ContextWrapper componentContext;
  /**
   * When true, getContext() keeps returning componentContext even after the base context has
   * become null.
   */
  private boolean contextFixed;

  /**
   * Does nothing once componentContext is set, so both fields are taken once per instance from the
   * first base context seen.
   */
  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Volatile so the unsynchronized first null check in componentManager() never sees a partly
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;
  // Whether members have already been injected.
  private boolean injected = false;

  /**
   * Returns the component manager tracked by this. This will create one if it doesn't currently exist.
   */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while no manager exists yet, and the second
    // check stops two threads from each creating one.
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
   * Creates the component manager for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects this fragment's members through the generated component, only once.
   */
  protected void inject() {
    // Both onAttach overloads call this and may both run on one attach. The flag is set before the
    // call, so a failing injection is not retried.
    if (!injected) {
      injected = true;
      ((SnsFeedFragment_GeneratedInjector) generatedComponent()).inject((SnsFeedFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no base context and the flag unset, report no context rather than building a wrapper.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Wraps the context before injecting, so getContext() already returns componentContext by the
    // time members are set.
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Passes when no wrapper exists yet. Otherwise FragmentComponentManager.d of the wrapper must
    // be this same activity, or the check fails with the message below.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
