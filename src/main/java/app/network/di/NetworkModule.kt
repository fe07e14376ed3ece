package app.network.di

import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import jp.veldalix.gamewith.infra.datasource.network.monst.MonstApiHeaderInterceptor
import jp.veldalix.gamewith.infra.datasource.network.monst.MonstForLineApiRequestHeaderInterceptor
import app.api.MaintenanceInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Provides networking dependencies
 */
class NetworkModule {

    fun provideMonstApiHeaderInterceptor(interceptor: MonstApiHeaderInterceptor): Interceptor {
        return interceptor
    }

    fun provideMonstForLineApiRequestHeaderInterceptor(): MonstForLineApiRequestHeaderInterceptor {
        return MonstForLineApiRequestHeaderInterceptor()
    }

    fun provideMoshi(): Moshi {
        return Moshi.Builder().build()
    }

    fun provideMoshiConverterFactory(moshi: Moshi): MoshiConverterFactory {
        return MoshiConverterFactory.create(moshi)
    }

    fun provideClientWithInterceptors(
        client: OkHttpClient,
        interceptors: @JvmSuppressWildcards Set<Interceptor>,
    ): OkHttpClient {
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

    fun provideLongTimeoutClient(
        client: OkHttpClient,
        interceptors: @JvmSuppressWildcards Set<Interceptor>,
    ): OkHttpClient {
        val builder = client.newBuilder()
            .apply {
                interceptors.forEach {
                    addInterceptor(it)
                }
            }
        return builder
            .connectTimeout(60L * 60L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(60L * 60L, TimeUnit.SECONDS)
            .build()
    }

    fun provideClientWithMaintenanceCheck(
        client: OkHttpClient,
        interceptors: @JvmSuppressWildcards Set<Interceptor>,
        maintenanceCheckInterceptor: MaintenanceInterceptor,
    ): OkHttpClient {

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

    fun provideClientWithRequestHeaders(
        client: OkHttpClient,
        headerInterceptor: MonstForLineApiRequestHeaderInterceptor,
    ): OkHttpClient {
        val builder = client.newBuilder()
            .addInterceptor(headerInterceptor)

        return builder.connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build()
    }
}
