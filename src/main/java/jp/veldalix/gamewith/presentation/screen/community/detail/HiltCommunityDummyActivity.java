/*
 * Base activity that builds an ActivityComponentManager lazily and injects the concrete
 * CommunityDummyActivity through that component. The constructor registers a context-available
 * listener, and the listener calls injectActivity. injectActivity reaches generatedComponent,
 * which in turn calls componentManager. The injected flag limits injection to once per instance.
 * The default ViewModel factory is wrapped so Hilt view models resolve from the same component.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

// Hilt base that injects CommunityDummyActivity once a context is available.
public abstract class HiltCommunityDummyActivity extends BaseActivity implements GeneratedComponentManagerHolder {
	/**
	 * Declared volatile so that a thread skipping the lock in componentManager sees a fully built
	 * manager, not a partly constructed one.
	 */
	private volatile ActivityComponentManager componentManager;

	private final Object componentLock = new Object();
	/**
	 * Stays true for the life of the instance, so a second context-available callback does not
	 * inject again.
	 */
	private boolean injected = false;

	HiltCommunityDummyActivity() {
		// Registering here means injection runs as soon as the activity's context is available,
		// with no extra call from the subclass.
		registerContextListener();
	}

	private void registerContextListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				injectActivity();
			}
		});
	}

	public final ActivityComponentManager componentManager() {
		if (componentManager == null) {
			synchronized (componentLock) {
				// This second null check inside the lock stops two racing threads from each
				// creating a manager; only the first one to enter builds it.
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	/**
	 * Creates the component manager. This method can be overrided if a custom implementation is
	 * needed.
	 */
	protected ActivityComponentManager createComponentManager() {
		// componentManager calls this at most once per instance, because of its locked null check.
		return new ActivityComponentManager(this);
	}

	protected void injectActivity() {
		// The flag is set before inject is called, so a repeat call made while injection is still
		// running returns at once.
		if (!injected) {
			injected = true;
			((CommunityDummyActivity_GeneratedInjector) generatedComponent()).inject((CommunityDummyActivity) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the superclass factory so Hilt view models get their dependencies from this
		// activity's component.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
}
