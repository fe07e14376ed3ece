/*
 * Hilt base for MonstMultiListFragment that wraps the fragment's context and injects its members
 * once, through the generated entry point, when the fragment attaches. A lazily created
 * FragmentComponentManager backs generatedComponent, which both injection and the ViewModel
 * factory rely on. getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory all
 * route through Hilt, so code that needs the wrapped context should run after onAttach.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

import jp.veldalix.gamewith.presentation.screen.base.BaseFragment;

/**
 * Base of {@link MonstMultiListFragment} that wraps its context and injects its members on attach.
 */
public abstract class HiltFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once by initComponentContext and then reused; getContext returns this wrapper rather
   * than the raw context.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds the result of isFragmentGetContextFixDisabled, read at the same moment the wrapper is
   * first built; it stays false until then.
   */
  private boolean usesContextFix;

  /**
   * The null check makes later calls no-ops, so the wrapper and flag are fixed by whichever call
   * comes first.
   */
  private void initComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The cached {@code ComponentManager} created by this fragment.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * The lock for singleton creation of the {@code componentManager} field.
   */
  private final Object componentLock = new Object();

  /**
   * Set before the injector runs, so the two onAttach overloads, which both call injectMembers,
   * inject only once.
   */
  private boolean injected = false;

  /**
   * @return the generated {@code ComponentManager} instance for this fragment.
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

  /**
   * Creates and returns the {@code ComponentManager} of this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the members of this fragment, only the first time it is called.
   */
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((MonstMultiListFragment_GeneratedInjector) generatedComponent()).injectListFragment((MonstMultiListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Nullable
  @Override
  public Context getContext() {
    // When the flag is false and the fragment has no context, for example before attach, null is
    // returned instead of building a wrapper.
    if (super.getContext() == null && !usesContextFix) {
      return null;
    }
    initComponentContext();
    return contextWrapper;
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The wrapper must exist before injection so that the component sees the wrapped context.
    initComponentContext();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapper tied to this fragment, so views it inflates carry the
    // fragment's component context.
    return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // A wrapper left over from an earlier attach must point to the same activity; a different one
    // fails the check with the given message.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectMembers();
  }
}
