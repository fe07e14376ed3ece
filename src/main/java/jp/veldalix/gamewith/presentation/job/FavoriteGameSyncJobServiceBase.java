/*
 * Adds injection to a JobService. The component manager is built lazily on first use. onCreate
 * injects the FavoriteGameSyncJobService members before JobService.onCreate, so the subclass
 * already has them when the system starts a job.
 */
package jp.veldalix.gamewith.presentation.job;

import android.app.job.JobService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class FavoriteGameSyncJobServiceBase extends JobService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;
  private final Object lock = new Object();
  private boolean injected = false;

  FavoriteGameSyncJobServiceBase() { }

  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook that componentManager calls at most once per instance, under the lock.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * The cast assumes the runtime object is a FavoriteGameSyncJobService; the flag makes repeat
   * calls do nothing.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FavoriteGameSyncJobService_GeneratedInjector) generatedComponent()).inject(((FavoriteGameSyncJobService) UnsafeCasts.unsafeCast(this)));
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
