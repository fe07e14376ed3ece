/*
 * Forwards lifecycle events to WebViewController. ON_CREATE calls onCreate() and ON_DESTROY calls
 * onDestroy(), while the onAny pass and every other event are ignored. When a logger is given, its
 * approveCall must agree before each call goes ahead.
 */
package jp.veldalix.gamewith.presentation.view.webview;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WebViewController_LifecycleAdapter implements GeneratedAdapter {
  final WebViewController controller;

  WebViewController_LifecycleAdapter(WebViewController controller) {
    this.controller = controller;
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
        controller.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        controller.onDestroy();
      }
      return;
    }
  }
}
