/*
 * Forwards lifecycle events from a LifecycleOwner to a MonstMultiParticipateViewModel, calling its
 * onCreate on ON_CREATE and ignoring every other event.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MonstMultiParticipateViewModel_LifecycleAdapter implements GeneratedAdapter {
    final MonstMultiParticipateViewModel viewModel;

    MonstMultiParticipateViewModel_LifecycleAdapter(MonstMultiParticipateViewModel viewModel) {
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
            // With no logger the call always runs; otherwise it runs only when approveCall allows
            // the onCreate name.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                viewModel.onCreate();
            }
            return;
        }
    }
}
