/*
 * Connects the walkthrough announcement fragment to Hilt's fragment component. onAttach wraps the
 * host context in a component-aware ContextWrapper, then injects the concrete
 * WalkthroughAnnouncementFragment through the generated injector. That injector's component comes
 * from a FragmentComponentManager that is created lazily on first use. getContext and
 * onGetLayoutInflater return the wrapped context, and the default ViewModel factory goes through
 * Hilt. getContext yields null until the first attach.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.walkthrough;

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

public abstract class WalkthroughAnnouncementFragmentHiltBase extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Set by initComponentContext only while null, so the first attach fixes which activity the
   * fragment belongs to.
   */
  private ContextWrapper componentContext;

  /**
   * Captured only when the wrapper is created; while false, getContext follows the framework and
   * returns null with no host context.
   */
  private boolean isContextFixed;

  /**
   * Volatile so the unlocked first check in componentManager() cannot see a partly built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before injecting, so that calls from both onAttach overloads lead to a single
   * injection.
   */
  private boolean injected = false;

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Lazily creates the component manager, guarded by double-checked locking. */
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

  /**
   * Creates the fragment component manager. This can be overridden if custom behavior is needed.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Hilt injects the WalkthroughAnnouncementFragment if it has not already been injected. */
  protected void inject() {
    if (!injected) {
      injected = true;
      // Casting to the concrete subclass is what lets the generated injector's inject signature
      // accept this instance.
      WalkthroughAnnouncementFragment fragment = UnsafeCasts.unsafeCast(this);
      ((WalkthroughAnnouncementFragment_GeneratedInjector) generatedComponent()).inject(fragment);
    }
  }

  @Override
  public Context getContext() {
    // If isContextFixed is true, a detached fragment still returns the wrapper built at attach
    // instead of null.
    if (super.getContext() == null && !isContextFixed) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory receives the superclass factory as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  /**
   * Clone context installed with FragmentComponentManager to the inflater
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper is built around the inflater's context on every call, so inflated views see this
    // fragment's component context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Attaching to a different activity than the one already wrapped is rejected. */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // The local copy is the wrapper from any earlier attach; when it is null, as on the first
    // attach, the check passes.
    Preconditions.checkState(componentContext == null
      || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    initComponentContext();
    inject();
  }
}
