/*
 * Makes VideoDetailFragment injectable: on attach it builds a context wrapper tied to the fragment
 * and injects the fragment's members once through its component. The component comes from a
 * FragmentComponentManager that componentManager creates at most once. getContext and
 * onGetLayoutInflater hand out a component context wrapper instead of the base context, and the
 * default view model factory is wrapped so Hilt view models can be created for the fragment.
 */
package jp.veldalix.gamewith.presentation.screen.video.detail;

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

import jp.veldalix.gamewith.presentation.view.BasePlayerFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

// Hilt base that injects VideoDetailFragment when it is attached.
public abstract class HiltVideoDetailFragment extends BasePlayerFragment implements GeneratedComponentManagerHolder {
	private ContextWrapper contextWrapper;
	private boolean contextFixEnabled;

	private volatile FragmentComponentManager componentManager;

	private final Object componentLock = new Object();

	private boolean injected = false;

	private void initContext() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// Both fields are set only while contextWrapper is null, so the wrapper built at the
			// first attach stays for the fragment's lifetime.
			contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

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
	 * Creates the component manager.
	 *
	 * See the implementation of {@link #componentManager} as well.
	 */
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void injectFragment() {
		if (!injected) {
			injected = true;
			((VideoDetailFragment_GeneratedInjector) generatedComponent())
					.inject((VideoDetailFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// With no base context this returns null unless the flag read in initContext is true;
		// otherwise it builds the wrapper if needed and returns it.
		if (super.getContext() == null && !contextFixEnabled) {
			return null;
		}
		initContext();
		return contextWrapper;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this,
				super.getDefaultViewModelProviderFactory());
	}

	@Override
	public void onAttach(Context context) {
		// Both onAttach overloads run initContext and injectFragment; the injected flag keeps
		// whichever runs second from injecting again.
		super.onAttach(context);
		initContext();
		injectFragment();
	}

	/**
	 * Clones the inflater into the component's context wrapper.
	 */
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

		// Do not reuse the Fragment across different Activity or Context.
		Preconditions.checkState(
				contextWrapper == null
						|| FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments "
						+ "should not be retained.");

		// Reached only when the wrapper is unset or belongs to this same activity, since attaching
		// to another activity fails the check above.
		initContext();
		injectFragment();
	}
}
