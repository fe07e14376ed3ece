/*
 * Hooks the SNS notifications fragment into Hilt's fragment component. On attach it wraps the host
 * context in a component-aware ContextWrapper. It then injects the concrete
 * SnsNotificationsFragment once, through the generated injector, using a component taken from a
 * lazily built FragmentComponentManager. getContext and onGetLayoutInflater hand out the wrapped
 * context, and the default ViewModel factory is routed through Hilt. Until the fragment attaches,
 * getContext yields null.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.sns;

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

import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class SnsNotificationsFragmentHiltBase extends BaseWebViewFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once, on the first call that finds it null, and never replaced; onAttach(Activity)
   * checks new activities against the activity it wraps.
   */
  private ContextWrapper componentContext;

  /**
   * Read only when the wrapper is first built; while it is false, getContext returns null whenever
   * the framework context is null.
   */
  private boolean isContextFixed;

  /**
   * Volatile so that the unlocked first check in componentManager() sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so the two onAttach overloads together still inject only once.
   */
  private boolean injected = false;

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach this returns null. After detach it also returns null unless isContextFixed is
    // true, in which case the wrapper already built is returned.
    if (super.getContext() == null && !isContextFixed) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to Hilt's fragment factory as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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

  /** Hilt injects the SnsNotificationsFragment if it has not already been injected. */
  protected void inject() {
    if (!injected) {
      injected = true;
      SnsNotificationsFragment fragment = UnsafeCasts.unsafeCast(this);
      ((SnsNotificationsFragment_GeneratedInjector) generatedComponent()).inject(fragment);
    }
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
    // Each call wraps the inflater's own context, so views inflated for this fragment carry a
    // context tied to this fragment's component.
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
    // The local copy holds the wrapper from any earlier attach; on the first attach it is null and
    // the check passes.
    Preconditions.checkState(componentContext == null
      || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    initComponentContext();
    inject();
  }
}
