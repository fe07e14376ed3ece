/*
 * Dagger bindings that assemble the search API client. Interceptors contributed under
 * ProvideForSearchApi are added to a client derived from the shared ProvideForAll client. A Moshi
 * instance with a Uri adapter feeds the converter factory. Retrofit combines the client, the
 * converter, the call adapter factory and a base URL from AppConfig, and SearchApi is created from
 * that Retrofit.
 */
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
import jp.veldalix.gamewith.infra.di.datasource.network.ProvideForAll
import jp.veldalix.gamewith.infra.di.datasource.network.search.ProvideForSearchApi
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
class SearchModule {
    /**
     * Adds the header interceptor to the qualified set that provideOkHttpClient consumes.
     */
    @Provides
    @IntoSet
    @ProvideForSearchApi
    fun provideSearchInterceptor(interceptor: SearchHeaderInterceptor): Interceptor {
        return interceptor
    }

    @Provides
    @ProvideForSearchApi
    fun provideMoshi(uriAdapter: UriAdapter): Moshi = Moshi.Builder().add(Uri::class.java, uriAdapter).build()

    @Provides
    @ProvideForSearchApi
    fun provideMoshiConverterFactory(@ProvideForSearchApi moshi: Moshi) = MoshiConverterFactory.create(moshi)

    @Provides
    @ProvideForSearchApi
    fun provideOkHttpClient(@ProvideForAll parent: OkHttpClient, @ProvideForSearchApi interceptors: Set<@JvmSuppressWildcards Interceptor>): OkHttpClient {
        // newBuilder starts from the parent's configuration and leaves the parent unchanged; the
        // search interceptors are appended after any the parent already has.
        return parent.newBuilder().apply {
            interceptors.forEach {
                addInterceptor(it)
            }
        }.build()
    }

    @Provides
    @ProvideForSearchApi
    fun provideRetrofit(
        @ProvideForSearchApi client: OkHttpClient,
        @ProvideForSearchApi converter: MoshiConverterFactory,
        callAdapterWrapperFactory: SearchApiCallAdapterFactory
    ): Retrofit = Retrofit.Builder()
        .client(client)
        .baseUrl(AppConfig.SearchServerUrlConfig.current().value)
        .addConverterFactory(converter)
        .addCallAdapterFactory(callAdapterWrapperFactory)
        .build()

    @Provides
    fun provideSearchApi(@ProvideForSearchApi retrofit: Retrofit): SearchApi = retrofit.create(SearchApi::class.java)
}
