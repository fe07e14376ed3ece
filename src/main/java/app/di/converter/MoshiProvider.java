package app.di.converter;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class MoshiProvider implements Factory<Moshi> {
  /**
   * Supplies Moshi from the module's createMoshi, checked by Preconditions.
   */
  public static Moshi provideMoshi(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createMoshi());
  }
}
