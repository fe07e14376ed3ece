/*
 * Forwards lifecycle events to EditFavoriteGameViewModel and handles only ON_DESTROY, which calls
 * onDestroy(). The onAny pass and all other events do nothing. When a logger is given, its
 * approveCall must agree before the call is made.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame.editfavorite;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class EditFavoriteGameViewModel_LifecycleAdapter implements GeneratedAdapter {
  final EditFavoriteGameViewModel viewModel;

  EditFavoriteGameViewModel_LifecycleAdapter(EditFavoriteGameViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        viewModel.onDestroy();
      }
      return;
    }
  }
}
