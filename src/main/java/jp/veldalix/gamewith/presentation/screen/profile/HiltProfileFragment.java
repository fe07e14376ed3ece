/*
 * Base fragment that gives ProfileFragment its dependencies from Hilt on top of
 * BaseWebViewFragment. Both onAttach overloads call initializeContext(), which wraps the host
 * context once, and then inject(), which gets the fragment component from a lazily built
 * FragmentComponentManager and passes this object cast to ProfileFragment. getContext() and
 * onGetLayoutInflater() hand out wrapped contexts rather than the raw host ones.
 * getDefaultViewModelProviderFactory() wraps the parent factory for Hilt view models.
 */
package jp.veldalix.gamewith.presentation.screen.profile;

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

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment;

public abstract class HiltProfileFragment extends BaseWebViewFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach and then kept, so getContext() returns the same wrapper and
   * onAttach(Activity) can compare its activity with a new host.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the unwrapped context when the wrapper is first built; until then it is false, so an
   * unattached fragment gets null from getContext().
   */
  private boolean contextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeContext() {
    // Only the first call builds the wrapper; later attaches keep the first host's wrapper and
    // flag.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Not attached yet: no context unless the fix is disabled
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    // Past the check the fragment is either attached or the flag was set by an earlier
    // initializeContext(), so a detached fragment with the fix disabled keeps getting its old
    // wrapper.
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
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

  /**
   * Injects the Fragment.
   */
  protected void inject() {
    // If both onAttach overloads run during one attach, this flag limits injection to the first of
    // them.
    if (!injected) {
      injected = true;
      ((ProfileFragment_GeneratedInjector) generatedComponent()).injectProfileFragment((ProfileFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a context wrapped for this fragment, so views inflated through
    // it get that context instead of the bare host one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedApplicationContext = contextWrapper;
    // Passes on the first attach or when the wrapper already belongs to this same activity;
    // reattaching to a different activity fails this check.
    Preconditions.checkState(wrappedApplicationContext == null
        || FragmentComponentManager.findActivity(wrappedApplicationContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
