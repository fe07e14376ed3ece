/*
 * Forwards lifecycle events to WalkthroughTopViewModel and handles only ON_CREATE, which calls
 * onCreate(). The onAny pass and all other events do nothing. When a logger is given, its
 * approveCall must agree first.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WalkthroughTopViewModel_LifecycleAdapter implements GeneratedAdapter {
  final WalkthroughTopViewModel viewModel;

  WalkthroughTopViewModel_LifecycleAdapter(WalkthroughTopViewModel viewModel) {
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
        viewModel.onCreate();
      }
      return;
    }
  }
}
