/*
 * Gives the service a component manager that is created lazily, and injects the BalloonService
 * members from its component in onCreate, before Service.onCreate. generatedComponent goes through
 * componentManager, so whichever caller comes first creates the manager.
 */
package jp.veldalix.gamewith.presentation.balloon;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class BalloonServiceBase extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;
  private final Object lock = new Object();
  private boolean injected = false;

  BalloonServiceBase() { }

  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second check under the lock stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (lock) {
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
      ((BalloonService_GeneratedInjector) generatedComponent()).inject(((BalloonService) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
