/*
 * Injects NewsWidgetProvider's members on the first onReceive, from the component reached through
 * the broadcast context. A volatile flag with double-checked locking means concurrent broadcasts
 * inject only once.
 */
package jp.veldalix.gamewith.presentation.widget.news;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NewsWidgetProvider extends AppWidgetProvider {
  private volatile boolean injected = false;
  private final Object componentLock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (componentLock) {
        if (!injected) {
          ((NewsWidgetProvider_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).inject((NewsWidgetProvider) UnsafeCasts.unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Must run before super.onReceive, which dispatches to the widget callbacks, so the injected
    // members are set by then.
    inject(context);
    super.onReceive(context, intent);
  }
}
