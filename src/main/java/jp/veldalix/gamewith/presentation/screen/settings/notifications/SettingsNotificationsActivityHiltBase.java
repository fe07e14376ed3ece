/*
 * Injects the notification settings activity's members once its context exists, by casting the
 * activity component to SettingsNotificationsActivity_GeneratedInjector and calling inject. That
 * component comes from a manager created lazily on first use. The ViewModel factory is backed by
 * the same component, so injection and ViewModels share one component per activity instance.
 */
package jp.veldalix.gamewith.presentation.screen.settings.notifications;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.veldalix.gamewith.presentation.screen.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

public abstract class SettingsNotificationsActivityHiltBase extends BaseActivity
        implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    SettingsNotificationsActivityHiltBase() {
        // Injection is deferred to the context-available callback, not run while the object is
        // being constructed. The package-private constructor means only classes in this package
        // can subclass it.
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectMembers();
                    }
                });
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking on a volatile field: at most one manager per activity, and no
        // lock once it is set.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectMembers() {
        // The context may become available more than once; inject only the first time.
        if (!injected) {
            injected = true;
            ((SettingsNotificationsActivity_GeneratedInjector) generatedComponent())
                    .inject(((SettingsNotificationsActivity)
                                    UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is kept as the delegate inside the component-aware factory.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
