/*
 * Gives SettingsWebViewFragment Hilt injection. On either attach callback it wraps the host
 * context once and then injects the fragment through the fragment component, which
 * componentManager builds on first use and generatedComponent exposes. getContext and
 * onGetLayoutInflater hand out that wrapped context, so lookups and inflated views resolve against
 * the component. The default ViewModel factory is routed through Hilt's fragment factory.
 * contextWrapper, contextFixDisabled and injected are set on the first attach and are never reset
 * here, so a later attach reuses them, and onAttach(Activity) rejects a later attach to a
 * different activity.
 */
package jp.veldalix.gamewith.presentation.screen.settings.webview;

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

import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment;

/**
 * Base for SettingsWebViewFragment: wraps the host context, builds the fragment component lazily
 * and injects the fragment once when it is attached.
 */
public abstract class HiltSettingsWebViewFragment extends BaseWebViewFragment implements GeneratedComponentManagerHolder {
  /**
   * Null until the first attach, or until getContext runs while a host context exists; after that
   * it stays for the life of the fragment.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read together with the wrapper. While the host context is null, getContext returns null only
   * when this is false.
   */
  private boolean contextFixDisabled;

  /**
   * Volatile so the unlocked null check in componentManager never sees a partly built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so the second attach callback and any re-entrant call skip
   * injection.
   */
  private boolean injected = false;

  private void initializeContext() {
    // This null check makes the method idempotent: the second attach callback, and every
    // getContext call, keep the first wrapper and flag.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When the fragment has no host and the flag is false, this returns null just as a plain
    // fragment would.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps super's factory rather than replacing it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked locking: only the first caller creates the manager, and later callers
      // return without taking the lock.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SettingsWebViewFragment_GeneratedInjector) generatedComponent()).inject((SettingsWebViewFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The check runs before initializeContext, so on the first attach the wrapper is null and the
    // check passes. On a later attach the existing wrapper must resolve to this same activity.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the component's wrapper, so views inflated by this fragment see
    // it as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
