/*
 * Builds the HTTP stack for the legacy SNS API as Dagger bindings. The request-header interceptor
 * goes into a qualified interceptor set. The shared base client is extended with the maintenance
 * interceptor and that set. The resulting client backs a singleton Retrofit, and its consumers
 * must ask for the same qualifier.
 */
package app.di.api

import app.api.MaintenanceInterceptor
import dagger.Module
import dagger.Provides
import jp.veldalix.gamewith.internal.preferences.AppConfig.AppApiServerUrlConfig
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.SNSApiRequestHeaderInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import jp.veldalix.gamewith.infra.di.datasource.network.ProvideForAll
import jp.veldalix.gamewith.legacy.infra.di.datasource.network.sns.ProvideForSNSApiLegacy
import dagger.multibindings.IntoSet

@Module
class NetworkModule {
    /**
     * Contributes to the qualified Set<Interceptor> consumed by provideOkHttpClient, so more
     * interceptors can join without touching that method.
     */
    @Provides
    @IntoSet
    @ProvideForSNSApiLegacy
    fun provideApiInterceptor(
        interceptor: SNSApiRequestHeaderInterceptor
    ): Interceptor = interceptor

    @Provides
    @Singleton
    @ProvideForSNSApiLegacy
    fun provideOkHttpClient(
        @ProvideForAll client: OkHttpClient,
        @ProvideForSNSApiLegacy interceptors: @JvmSuppressWildcards Set<Interceptor>,
        maintenanceCheckInterceptor: MaintenanceInterceptor
    ): OkHttpClient {
        // newBuilder derives a client that shares the base client's connection pool. Adding the
        // maintenance interceptor first makes it run before every interceptor from the set.
        val builder = client.newBuilder()
            .addInterceptor(maintenanceCheckInterceptor)
        interceptors.forEach { builder.addInterceptor(it) }
        return builder
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    @ProvideForSNSApiLegacy
    fun provideRetrofit(
        @ProvideForSNSApiLegacy client: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .baseUrl(AppApiServerUrlConfig.serverUrl.value)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .build()

    companion object
}
