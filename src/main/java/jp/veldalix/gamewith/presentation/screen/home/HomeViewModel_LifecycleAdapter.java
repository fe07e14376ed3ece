/*
 * Routes lifecycle events to a HomeViewModel, calling onCreate on ON_CREATE and onStop on ON_STOP;
 * any other event, and the ON_ANY pass, does nothing.
 */
package jp.veldalix.gamewith.presentation.screen.home;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HomeViewModel_LifecycleAdapter implements GeneratedAdapter {
    final HomeViewModel viewModel;

    HomeViewModel_LifecycleAdapter(HomeViewModel viewModel) {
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
            // With no logger the call always runs; otherwise approveCall must allow the method
            // name.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                viewModel.onCreate();
            }
            return;
        }
        // Reached only when the event was not ON_CREATE, since that branch returns, so one event
        // calls at most one method.
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                viewModel.onStop();
            }
            return;
        }
    }
}
