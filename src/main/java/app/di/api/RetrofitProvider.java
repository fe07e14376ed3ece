package app.di.api;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitProvider implements Factory<Retrofit> {
  /**
   * Builds Retrofit from the injected client and Gson converter factory through the module, with
   * the result checked by Preconditions.
   */
  public static Retrofit provideRetrofit(SnsApiModule instance, OkHttpClient client,
      GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client, gsonConverterFactory));
  }
}
