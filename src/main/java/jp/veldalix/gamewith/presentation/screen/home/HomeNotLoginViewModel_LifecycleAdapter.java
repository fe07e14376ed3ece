/*
 * Routes lifecycle events to a HomeNotLoginViewModel: ON_CREATE calls onCreate and ON_DESTROY
 * calls onDestroy, while other events and the ON_ANY pass do nothing.
 */
package jp.veldalix.gamewith.presentation.screen.home;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HomeNotLoginViewModel_LifecycleAdapter implements GeneratedAdapter {
    final HomeNotLoginViewModel viewModel;

    HomeNotLoginViewModel_LifecycleAdapter(HomeNotLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method is bound to every event, so the ON_ANY pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // A missing logger lets the call through; a present one must first approve the method
            // name.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                viewModel.onCreate();
            }
            return;
        }
        // Each handled branch returns after its call, so one event triggers at most one view model
        // method.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                viewModel.onDestroy();
            }
            return;
        }
    }
}
