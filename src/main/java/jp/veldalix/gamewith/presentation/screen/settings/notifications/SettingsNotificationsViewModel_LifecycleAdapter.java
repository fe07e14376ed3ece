/*
 * Forwards the lifecycle events of an owner to a SettingsNotificationsViewModel. On each ON_RESUME
 * it asks the view model to fetch the push device id and then the announcement subscription state.
 */
package jp.veldalix.gamewith.presentation.screen.settings.notifications;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SettingsNotificationsViewModel_LifecycleAdapter implements GeneratedAdapter {
  final SettingsNotificationsViewModel viewModel;

  SettingsNotificationsViewModel_LifecycleAdapter(SettingsNotificationsViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasHLogger = logger != null;
    // A dispatch flagged onAny does nothing here, so only the dispatch for the specific ON_RESUME
    // event triggers the fetches.
    if (onAny) {
      return;
    }
    // The two calls run in this order. Each passes its own logger check, so if approveCall rejects
    // the first call, the second can still run. With no logger, both always run.
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasHLogger || logger.approveCall("fetchPushDeviceId", 1)) {
      viewModel.fetchPushDeviceId();
      }
      if (!hasHLogger || logger.approveCall("fetchAnnouncementSubscriptionState", 1)) {
      viewModel.fetchAnnouncementSubscriptionState();
      }
      return;
    }
  }
}
