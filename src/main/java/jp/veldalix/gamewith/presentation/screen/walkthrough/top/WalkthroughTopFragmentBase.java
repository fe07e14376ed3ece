/*
 * Prepares WalkthroughTopFragment, a BaseWebViewFragment subclass, for Hilt injection. Attach
 * builds a context wrapper once, a component manager is created lazily under a lock, and the
 * fragment is injected a single time through WalkthroughTopFragment_GeneratedInjector. getContext,
 * onGetLayoutInflater and the ViewModel factory all use the same wrapper or component.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top;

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

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment;

public abstract class WalkthroughTopFragmentBase extends BaseWebViewFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Records, from the wrapped context, whether the getContext fix is disabled; this decides
   * whether getContext may return the cached wrapper after detach.
   */
  private boolean contextInjected;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * A no-op once the wrapper exists, so repeated attach calls keep the original wrapper.
   */
  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attach and after detach, unless the fix flag allows the cached wrapper
    // to be returned.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models needing injection can be created from the
    // fragment's component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Lock-free fast path when the manager already exists; the volatile field and the second check
   * inside the lock stop two threads from each creating one.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  /**
   * Marks itself as injected before calling inject, so a second onAttach call skips injection.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((WalkthroughTopFragment_GeneratedInjector) generatedComponent()).inject((WalkthroughTopFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a component-aware wrapper so inflated views can reach
    // fragment-scoped bindings.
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
    // Allows reattaching only to the activity the wrapper already points to; a different activity
    // makes checkState throw.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNecessary();
  }
}
