/*
 * Forwards the lifecycle events of an owner to a NewGameInfoViewModel and calls its onDestroy when
 * the owner reaches ON_DESTROY.
 */
package jp.veldalix.gamewith.presentation.screen.newgameinfo;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NewGameInfoViewModel_LifecycleAdapter implements GeneratedAdapter {
  final NewGameInfoViewModel viewModel;

  NewGameInfoViewModel_LifecycleAdapter(NewGameInfoViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasHLogger = logger != null;
    // A dispatch flagged onAny does nothing here, so only the dispatch for the specific event
    // reaches the ON_DESTROY check.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // With a logger, the call runs only if approveCall accepts the name with call type 1. With
      // no logger, it always runs.
      if (!hasHLogger  || logger.approveCall("onDestroy", 1)) {
      viewModel.onDestroy();
      }
      return;
    }
  }
}
