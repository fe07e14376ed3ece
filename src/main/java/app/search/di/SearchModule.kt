package app.search.di

import android.net.Uri
import com.squareup.moshi.Moshi
import jp.veldalix.gamewith.infra.datasource.network.search.SearchApi
import jp.veldalix.gamewith.infra.datasource.network.search.SearchApiCallAdapterFactory
import jp.veldalix.gamewith.infra.datasource.network.search.SearchHeaderInterceptor
import jp.veldalix.gamewith.infra.internal.UriAdapter
import jp.veldalix.gamewith.internal.preferences.AppConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class SearchModule {
    fun provideSearchInterceptor(interceptor: SearchHeaderInterceptor): Interceptor {
        return interceptor
    }

    /**
     * Uri fields are read and written through uriAdapter, so responses can hold Uri values
     * directly.
     */
    fun provideMoshi(uriAdapter: UriAdapter): Moshi = Moshi.Builder().add(Uri::class.java, uriAdapter).build()

    fun provideMoshiConverterFactory(moshi: Moshi) = MoshiConverterFactory.create(moshi)

    /**
     * JvmSuppressWildcards keeps the Java type Set<Interceptor> rather than a wildcard type. The
     * parent's settings carry over, and these interceptors run after the parent's own.
     */
    fun provideOkHttpClient(parent: OkHttpClient, interceptors: Set<@JvmSuppressWildcards Interceptor>): OkHttpClient {
        return parent.newBuilder().apply {
            interceptors.forEach {
                addInterceptor(it)
            }
        }.build()
    }

    fun provideRetrofit(
        client: OkHttpClient,
        converter: MoshiConverterFactory,
        callAdapterWrapperFactory: SearchApiCallAdapterFactory
    ): Retrofit = Retrofit.Builder()
        .client(client)
        .baseUrl(AppConfig.SearchServerUrlConfig.current().value)
        .addConverterFactory(converter)
        .addCallAdapterFactory(callAdapterWrapperFactory)
        .build()

    fun provideSearchApi(retrofit: Retrofit): SearchApi = retrofit.create(SearchApi::class.java)
}
