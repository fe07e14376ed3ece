/*
 * Static provider of the Moshi instance from NetworkModule, with a null result rejected by
 * checkNotNullFromProvides.
 */
package app.network.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class MoshiProvider implements Factory<Moshi> {
  public MoshiProvider() {
  }

  public static Moshi provideMoshi(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
