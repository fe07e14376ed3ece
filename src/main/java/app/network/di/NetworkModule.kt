/*
 * Supplies the OkHttpClient variants and Moshi converter that MonstApiFactory wires into its
 * Retrofit services. Every variant is derived from the ProvideForAll base client via newBuilder,
 * so it keeps that client's settings and interceptors, then appends its own interceptors and
 * timeouts. Three variants add the ProvideForMonstApi interceptor set, which
 * MonstApiHeaderInterceptor joins through a multibinding; the ForLine variant adds only its own
 * header interceptor.
 */
package app.network.di

import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import jp.veldalix.gamewith.infra.datasource.network.monst.MonstApiHeaderInterceptor
import jp.veldalix.gamewith.infra.datasource.network.monst.MonstForLineApiRequestHeaderInterceptor
import app.api.MaintenanceInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.converter.moshi.MoshiConverterFactory
import jp.veldalix.gamewith.infra.di.datasource.network.ProvideForAll
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstApi
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstApiWithLongTimeout
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstApiWithMaintenanceCheck
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstMultiForLineApi
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * Provides networking dependencies
 */
@Module
class NetworkModule {

    /**
     * Contributes into the ProvideForMonstApi Set<Interceptor>; the returned object is the
     * injected one itself, only bound under Interceptor.
     */
    @Provides
    @IntoSet
    @ProvideForMonstApi
    fun provideMonstApiHeaderInterceptor(interceptor: MonstApiHeaderInterceptor): Interceptor {
        return interceptor
    }

    /**
     * Unscoped, so each injection gets a fresh interceptor.
     */
    @Provides
    fun provideMonstForLineApiRequestHeaderInterceptor(): MonstForLineApiRequestHeaderInterceptor {
        return MonstForLineApiRequestHeaderInterceptor()
    }

    /**
     * A Moshi with no custom adapters, backing the converter below.
     */
    @Provides
    @ProvideForMonstApi
    fun provideMoshi(): Moshi {
        return Moshi.Builder().build()
    }

    @Provides
    @ProvideForMonstApi
    fun provideMoshiConverterFactory(@ProvideForMonstApi moshi: Moshi): MoshiConverterFactory {
        return MoshiConverterFactory.create(moshi)
    }

    @Provides
    @ProvideForMonstApi
    fun provideClientWithInterceptors(
        @ProvideForAll client: OkHttpClient,
        @ProvideForMonstApi interceptors: @JvmSuppressWildcards Set<Interceptor>,
    ): OkHttpClient {
        // newBuilder copies the base configuration, and the derived client shares its connection
        // pool and dispatcher; OkHttp runs application interceptors in the order added.
        val builder = client.newBuilder()
            .apply {
                interceptors.forEach {
                    addInterceptor(it)
                }
            }
        return builder
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @ProvideForMonstApiWithLongTimeout
    fun provideLongTimeoutClient(
        @ProvideForAll client: OkHttpClient,
        @ProvideForMonstApi interceptors: @JvmSuppressWildcards Set<Interceptor>,
    ): OkHttpClient {
        val builder = client.newBuilder()
            .apply {
                interceptors.forEach {
                    addInterceptor(it)
                }
            }
        // 60 * 60 = 3600 seconds, so connect and read may each take up to an hour while writes
        // still time out after 30 seconds.
        return builder
            .connectTimeout(60L * 60L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(60L * 60L, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @ProvideForMonstApiWithMaintenanceCheck
    fun provideClientWithMaintenanceCheck(
        @ProvideForAll client: OkHttpClient,
        @ProvideForMonstApi interceptors: @JvmSuppressWildcards Set<Interceptor>,
        maintenanceCheckInterceptor: MaintenanceInterceptor,
    ): OkHttpClient {

        // Added before the set so the maintenance check is the first of these interceptors to see
        // each request and the last to see its response.
        val builder = client.newBuilder()
            .addInterceptor(maintenanceCheckInterceptor)
            .apply {
                interceptors.forEach {
                    addInterceptor(it)
                }
            }
        return builder
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @ProvideForMonstMultiForLineApi
    fun provideClientWithRequestHeaders(
        @ProvideForAll client: OkHttpClient,
        headerInterceptor: MonstForLineApiRequestHeaderInterceptor,
    ): OkHttpClient {
        // Gets neither the ProvideForMonstApi set nor the maintenance check; 30-second timeouts
        // like the standard Monst client.
        val builder = client.newBuilder()
            .addInterceptor(headerInterceptor)

        return builder.connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build()
    }
}
