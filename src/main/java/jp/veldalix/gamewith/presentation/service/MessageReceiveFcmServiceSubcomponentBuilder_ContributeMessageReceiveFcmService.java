/*
 * Dagger module declaring the service-scoped subcomponent that dagger.android uses to inject a
 * MessageReceiveFcmService; the Builder creates that subcomponent.
 */
package jp.veldalix.gamewith.presentation.service;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.veldalix.gamewith.presentation.di.ServiceScope;

@dagger.Module
public abstract class MessageReceiveFcmServiceSubcomponentBuilder_ContributeMessageReceiveFcmService {
  @ServiceScope
  @Subcomponent
  public interface MessageReceiveFcmServiceSubcomponent extends AndroidInjector<MessageReceiveFcmService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MessageReceiveFcmService> {}
  }
}
