/*
 * Prepares a FirebaseMessagingService subclass for Hilt injection. A service component manager is
 * created lazily under double-checked locking, and onCreate injects MessageReceiveFcmService once,
 * before the Firebase base class starts. Unlike the fragment bases, this class has no context
 * wrapper and no attach check.
 */
package jp.veldalix.gamewith.presentation.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class MessageReceiveFcmServiceBase extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  MessageReceiveFcmServiceBase() {}

  /**
   * Sets the flag first, so a repeated call does not inject a second time.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((MessageReceiveFcmService_GeneratedInjector) generatedComponent()).inject((MessageReceiveFcmService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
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

  @Override
  public void onCreate() {
    // Injects before super.onCreate, so injected fields are set before the base service's
    // lifecycle begins delivering callbacks.
    injectIfNecessary();
    super.onCreate();
  }
}
