/*
 * Base RemoteViewsService that injects NewsWidgetService's members at onCreate. inject takes the
 * service component from a ServiceComponentManager created on first use, casts it to
 * NewsWidgetService_GeneratedInjector and passes this instance. The injected flag limits this to
 * one pass.
 */
package jp.veldalix.gamewith.presentation.widget.news;

import android.widget.RemoteViewsService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NewsWidgetService extends RemoteViewsService implements GeneratedComponentManagerHolder {
  /**
   * Double-checked locking on componentLock builds the manager once; volatile makes the published
   * reference visible to the unlocked check.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_NewsWidgetService() {
  }

  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((NewsWidgetService_GeneratedInjector) generatedComponent()).inject(((NewsWidgetService) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onCreate() {
    // Comes before super.onCreate so the members are in place for the rest of the service's
    // lifecycle.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
