package app.di.converter;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import inject.ProvidesChecks;

public abstract class MoshiProvider implements Factory<Moshi> {
  /**
   * Supplies Moshi from the module's createMoshi, checked by ProvidesChecks.
   */
  public static Moshi provideMoshi(NetworkModule instance) {
    return ProvidesChecks.checkNotNull(instance.createMoshi());
  }
}
