/*
 * Wires injection into the Prino Vel collection fragment. Both onAttach overloads funnel into the
 * same two steps: build the component context wrapper, then inject. Because super.onAttach may
 * lead into the other overload, the injected flag and the null check on componentContext turn the
 * repeated steps into no-ops. The component manager behind generatedComponent is created lazily
 * under a lock and then reused.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection;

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
 * Base for PrinoVelFragment. It wraps the context and inflater with the fragment component
 * and injects exactly once on attach.
 */
public abstract class PrinoVelFragmentBase extends BaseFragment
    implements GeneratedComponentManagerHolder {

  private volatile FragmentComponentManager componentManager;

  /**
   * Guards only the one-time creation in componentManager; later reads skip the lock.
   */
  private final Object componentManagerLock = new Object();
  private boolean injected = false;
  private ContextWrapper componentContext;
  /**
   * Stays false until initializeContext runs; after that it mirrors
   * isFragmentGetContextFixDisabled for the host context.
   */
  private boolean contextFixed;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Swaps in a wrapper tied to this fragment, so views this inflater creates resolve against the
    // fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
  public Context getContext() {
    // Example: before attach, super.getContext() is null and contextFixed is false, so null is
    // returned; after attach and a later detach with contextFixed true, the old wrapper comes
    // back.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment moved to a new activity fails this check, because the wrapper cached on the first
    // attach still points at the old activity.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");

    initializeContext();
    injectIfNeeded();
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((PrinoVelFragment_GeneratedInjector) generatedComponent())
          .inject((PrinoVelFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
