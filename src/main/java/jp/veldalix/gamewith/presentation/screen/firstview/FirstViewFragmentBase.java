/*
 * Base for the first-view fragment that injects it from a Hilt fragment component. On attach, it
 * wraps the attach context in a component-aware ContextWrapper, which getContext() returns in
 * place of the plain context, then injects FirstViewFragment once. Layout inflaters are cloned
 * onto a component wrapper too, and the default ViewModel factory is wrapped with Hilt's.
 */
package jp.veldalix.gamewith.presentation.screen.firstview;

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

public abstract class FirstViewFragmentBase extends BaseWebViewFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContextWrapper;

  private boolean contextFixed;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public Context getContext() {
    // Before the first attach, super.getContext() is null and contextFixed is false, so null is
    // returned. After detach the same happens, unless the fix flag was disabled; then contextFixed
    // is true and the old wrapper is returned.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureComponentContext();
    return componentContextWrapper;
  }

  private void ensureComponentContext() {
     if (componentContextWrapper == null) {
       componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
       // contextFixed is only set together with the wrapper, so a true value implies the wrapper
       // is non-null.
       contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
     }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * @return The component managing the generated code injection for this fragment.
   */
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
   * @return The component managing the generated code injection for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      injected = true;
      ((FirstViewFragment_GeneratedInjector) generatedComponent()).inject((FirstViewFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext() is set before the wrapper is built from
    // it.
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this fragment get a context that exposes the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fragment.onAttach(Context) also calls this overload when there is a host activity, so on a
    // normal first attach the wrapper is still null here. A later attach to a different activity
    // finds the old wrapper and throws IllegalStateException.
    Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
