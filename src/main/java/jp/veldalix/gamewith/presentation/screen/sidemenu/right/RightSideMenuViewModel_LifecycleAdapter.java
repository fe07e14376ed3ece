/*
 * Forwards lifecycle events to RightSideMenuViewModel, passing the owner along. ON_CREATE calls
 * onCreate and ON_DESTROY calls onDestroy, while the onAny pass and other events do nothing. When
 * a logger is given, its approveCall must agree before each call.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RightSideMenuViewModel_LifecycleAdapter implements GeneratedAdapter {
  final RightSideMenuViewModel viewModel;

  RightSideMenuViewModel_LifecycleAdapter(RightSideMenuViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate(owner);
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        viewModel.onDestroy(owner);
      }
      return;
    }
  }
}
