/*
 * Sets up dependency injection for the application. The component manager holds a supplier that
 * builds the app component with an ApplicationModule made from this Application. onCreate injects
 * the GameWithApplication members from that component before the framework's own onCreate runs.
 * generatedComponent hands the same component to other code through the manager.
 */
package jp.veldalix.gamewith;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import modules.ApplicationModule;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GameWithApplicationBase extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerGameWithComponent.builder().applicationModule(new ApplicationModule(GameWithApplicationBase.this)).build();
    }
  });

  private boolean injected = false;

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    // The flag turns a second inject() call into a no-op, so the same instance is never injected
    // twice.
    if (!injected) {
      injected = true;
      ((GameWithApplication_GeneratedInjector) generatedComponent()).injectGameWithApplication(((GameWithApplication) UnsafeCasts.unsafeCast(this)));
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
