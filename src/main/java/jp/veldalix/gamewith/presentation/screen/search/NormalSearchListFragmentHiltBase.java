/*
 * Sets up dependency injection for a search list fragment. On attach it wraps the host context so
 * that lookups reach this fragment's component, then injects members through
 * NormalSearchListFragment_GeneratedInjector. The component manager is built lazily and shared by
 * generatedComponent and injection. The stored wrapper is what getContext returns, and the layout
 * inflater gets a fresh wrapper of its own.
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

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class NormalSearchListFragmentHiltBase extends BaseSearchListFragment implements GeneratedComponentManagerHolder {
    /**
     * Made once, from the base context after attach, and never replaced afterwards; it stays null
     * until initComponentContext runs.
     */
    private ContextWrapper componentContextWrapper;

    /**
     * Set at the same moment as the wrapper; while false, getContext returns null whenever the
     * base context is null.
     */
    private boolean usesContextFix;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void initComponentContext() {
        if (componentContextWrapper == null) {
            componentContextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from both creating one.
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

    // Injects the fragment's members only once, however often it is attached.
    protected void injectMembers() {
        if (!injected) {
            injected = true;
            ((NormalSearchListFragment_GeneratedInjector) generatedComponent())
                    .injectNormalSearchListFragment(((NormalSearchListFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // Checked before initComponentContext so that no wrapper is built around a null context;
        // before the first attach this returns null. A true flag is only ever set together with
        // the wrapper, so in that case the existing wrapper is returned.
        if (super.getContext() == null && !usesContextFix) {
            return null;
        }
        initComponentContext();
        return componentContextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Called first, so super.getContext() is non-null when wrapped and the fragment is
        // attached before injection builds the component.
        super.onAttach(context);
        initComponentContext();
        injectMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated from here get a context that resolves to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = componentContextWrapper;
        // A second attach must reach the same activity through the stored wrapper, which is never
        // rebuilt; otherwise the check fails rather than inject against the old host.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initComponentContext();
        injectMembers();
    }
}
