/*
 * Hilt base for the header video fragment. It wraps the fragment's Context so lookups go through
 * the fragment component, builds that component lazily, and injects the fragment's members on
 * attach. Both onAttach overloads create the wrapper and then inject, and the injected flag limits
 * injection to one run whichever overload comes first. getContext, the layout inflater and the
 * default ViewModel factory all go through Hilt wrappers.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.presentation.feed.VideoPlayerFragment;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.veldalix.gamewith.presentation.screen.walkthrough.ad.HeaderVideoFragment;
import jp.veldalix.gamewith.presentation.screen.walkthrough.ad.HeaderVideoFragment_GeneratedInjector;

public abstract class HiltVideoFragmentBase extends VideoPlayerFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean contextFixEnabled;

    // Volatile for the double-checked locking in componentManager().
    private volatile FragmentComponentManager fragmentComponentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public HiltVideoFragmentBase() {
    }

    /**
     * Builds the wrapper from the framework context only on the first call; later calls keep the
     * existing wrapper.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    /**
     * The read outside the lock skips locking once the manager exists, and the second check inside
     * the lock stops two threads from each creating one.
     */
    public final FragmentComponentManager componentManager() {
        if (this.fragmentComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = this.createComponentManager();
                }
            }
        }

        return this.fragmentComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Casts this to HeaderVideoFragment, so the concrete subclass must be that fragment; the flag
     * is set before inject runs, so an inject that throws is not retried.
     */
    protected void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            ((HeaderVideoFragment_GeneratedInjector) this.generatedComponent()).inject((HeaderVideoFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    /**
     * Returns null while the framework context is null, unless contextFixEnabled is set; otherwise
     * it returns the wrapper and creates it if needed.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.contextFixEnabled) {
            return null;
        } else {
            this.ensureContextWrapper();
            return this.contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clones the inflater over a Hilt wrapper so that views inflated for this fragment can
        // reach the fragment component.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Rejects a second attach to a different activity, since the wrapper built for the first
        // activity would otherwise be kept.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectFragment();
    }
}
