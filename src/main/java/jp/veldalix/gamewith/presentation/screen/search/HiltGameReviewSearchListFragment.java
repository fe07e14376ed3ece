/*
 * Base fragment that fills GameReviewSearchListFragment's dependencies from Hilt's fragment
 * component, on top of BaseSearchListFragment. Each onAttach overload first wraps the host context
 * via initializeContext() and then calls inject(), which reads the component through
 * componentManager() and hands over this object cast to GameReviewSearchListFragment. getContext()
 * and onGetLayoutInflater() give out wrapped contexts instead of the host's own.
 * getDefaultViewModelProviderFactory() decorates the parent factory so that Hilt can create view
 * models.
 */
package jp.veldalix.gamewith.presentation.screen.search;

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

public abstract class HiltGameReviewSearchListFragment extends BaseSearchListFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once on the first attach and reused; onAttach(Activity) checks its activity against the
   * new host before attaching again.
   */
  private ContextWrapper contextWrapper;

  /**
   * Set alongside the wrapper from the unwrapped context; while it is still false, getContext()
   * returns null for an unattached fragment.
   */
  private boolean contextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeContext() {
    if (contextWrapper == null) {
      // Runs only while no wrapper exists, so a second attach does not replace the first host's
      // wrapper.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Re-checked under componentManagerLock, so racing threads create only one manager;
          // volatile publishes the finished manager.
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
    if (!injected) {
      // Raised before the injector runs, so whichever onAttach overload comes second does not
      // inject again.
      injected = true;
      ((GameReviewSearchListFragment_GeneratedInjector) generatedComponent()).injectGameReviewSearchListFragment((GameReviewSearchListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Not attached yet: no context unless the fix is disabled
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    // Reaching here means the fragment is attached or a previous wrapper build set the flag, so a
    // detached fragment with the fix disabled gets back the wrapper it already had.
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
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
    // Holds when no wrapper exists yet or the wrapper's activity is the one passed in; a retained
    // fragment moved to another activity fails here.
    Preconditions.checkState(wrappedApplicationContext == null
        || FragmentComponentManager.findActivity(wrappedApplicationContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
