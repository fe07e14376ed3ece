/*
 * Base fragment that injects RightSideMenuFragment through Hilt. On attach it wraps the host
 * context in a component-aware ContextWrapper and then injects once. Injection casts the lazily
 * built FragmentComponentManager's component to RightSideMenuFragment_GeneratedInjector.
 * getContext() and onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views
 * reach the fragment component. The wrapper is created once and kept across detach, which is why
 * onAttach(Activity) checks that a later attach targets the same activity.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

import jp.veldalix.gamewith.presentation.screen.base.BaseFragment;

public abstract class HiltRightSideMenuFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Null until the first attach or getContext call; after that it is reused, so it stays tied to
   * the first host.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the host context when the wrapper is built; when true, getContext() keeps returning
   * the wrapper after the fragment detaches.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    // Both fields are set only on the first call; a later call, such as after a re-attach, keeps
    // the original wrapper and flag.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * This is a generated implementation detail.
   */
  @NonNull
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on a volatile field: only the first caller pays for the lock, and
    // only one manager is ever stored.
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

  protected void inject() {
    // Both onAttach overloads reach this, so the flag keeps injection to a single run per
    // instance.
    if (!injected) {
      injected = true;
      ((RightSideMenuFragment_GeneratedInjector) generatedComponent()).inject((RightSideMenuFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With the fix active (flag false), a detached fragment whose super.getContext() is null gets
    // null rather than the stale wrapper; with the fix disabled it falls through and returns the
    // wrapper kept from an earlier attach.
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
    // super.onAttach runs first so super.getContext() is non-null when the wrapper is built from
    // it.
    initializeComponentContext();
    inject();
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapped context so views inflated for this fragment resolve
    // against its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * This is a generated implementation detail.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @TargetApi(23)
  @CallSuper
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // A first attach (wrapper still null) passes; a re-attach must resolve to the same activity,
    // so attaching to a second activity after the first fails the check.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
