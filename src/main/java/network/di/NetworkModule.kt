/*
 * Builds the dependencies of the ProvideForSNSApi Retrofit. A Moshi instance with a Uri adapter
 * feeds the converter factory. A base ProvideForAll client gains the maintenance interceptor,
 * every interceptor in the qualified set, and longer timeouts. provideRetrofit then joins the
 * client, the converter and SNSApiCallAdapterFactory against the configured server URL. The
 * interceptor set is a Dagger multibinding, so any module in the graph can add to it; this module
 * contributes SNSApiRequestInterceptor.
 */
package network.di

import android.net.Uri

import java.util.concurrent.TimeUnit

import app.api.MaintenanceInterceptor

import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import jp.veldalix.gamewith.infra.datasource.network.sns.SNSApiCallAdapterFactory
import jp.veldalix.gamewith.infra.datasource.network.sns.SNSApiRequestInterceptor
import jp.veldalix.gamewith.infra.internal.UriAdapter
import jp.veldalix.gamewith.internal.preferences.AppConfig

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import jp.veldalix.gamewith.infra.di.datasource.network.ProvideForAll
import jp.veldalix.gamewith.infra.di.datasource.network.sns.ProvideForSNSApi

/**
 * Android::Retrofit インスタンスを作成するための依存関係を提供するモジュール
 *
 */
@Module
class NetworkModule {

    companion object

    /**
     * @see[SNSApiRequestInterceptor]
     */
    @Provides
    @IntoSet
    @ProvideForSNSApi
    fun provideInterceptor(interceptor: SNSApiRequestInterceptor): Interceptor {
        // Returned unchanged so that Dagger places it in the ProvideForSNSApi interceptor set
        // consumed by provideOkHttpClient.
        return interceptor
    }

    /**
     * @return Moshi パーサ
     */
    @Provides
    @ProvideForSNSApi
    fun provideMoshi(uriAdapter: UriAdapter): Moshi {
        // Registers uriAdapter for Uri, so Uri-typed fields in SNS responses are read and written
        // through it, while other types use Moshi's built-in adapters.
        return Moshi.Builder().add(Uri::class.java, uriAdapter).build()
    }

    /**
     * @return Moshi パーサのファクトリ
     */
    @Provides
    @ProvideForSNSApi
    fun provideMoshiConverterFactory(@ProvideForSNSApi moshi: Moshi): MoshiConverterFactory {
        return MoshiConverterFactory.create(moshi)
    }

    /**
     * @return Interceptor 基本のOkHttpクライアント インスタンス
     */
    @Provides
    @ProvideForSNSApi
    fun provideOkHttpClient(
        @ProvideForAll client: OkHttpClient,
        @ProvideForSNSApi interceptors: Set<@JvmSuppressWildcards Interceptor>,
        maintenanceCheckInterceptor: MaintenanceInterceptor
    ): OkHttpClient {
        // newBuilder leaves the ProvideForAll client untouched and the derived client shares its
        // connection pool and dispatcher. Application interceptors run in the order added, so the
        // maintenance check sees each request first and each response last.
        val builder = client.newBuilder()
            .addInterceptor(maintenanceCheckInterceptor)

        interceptors.forEach { builder.addInterceptor(it) }

        // These connect and read timeouts replace whatever the base client had; its other
        // settings, such as the write timeout, carry over.
        return builder
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * @return Android::Retrofit インスタンス
     */
    @Provides
    @ProvideForSNSApi
    fun provideRetrofit(
        @ProvideForSNSApi client: OkHttpClient,
        @ProvideForSNSApi moshiConverterFactory: MoshiConverterFactory,
        callAdapterFactory: SNSApiCallAdapterFactory
    ): Retrofit {
        // The server URL is read when this Retrofit is built, and the binding is unscoped, so each
        // injection reads the config afresh.
        return Retrofit
            .Builder()
            .client(client)
            .baseUrl(AppConfig.AppApiServerUrlConfig.serverUrl.value)
            .addConverterFactory(moshiConverterFactory)
            .addCallAdapterFactory(callAdapterFactory)
            .build()
    }
}
