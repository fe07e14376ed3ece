/*
 * Dagger providers that assemble the announcements API client. The header interceptor joins a
 * qualified interceptor set, that set is layered onto the shared OkHttpClient, and the resulting
 * client backs the Retrofit instance from which the API interface is created. The
 * ProvideForAnnouncementsApi qualifier keeps these bindings apart from other clients and
 * interceptor sets.
 */
package announcements

import app.network.HeaderInterceptor
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import jp.veldalix.gamewith.infra.datasource.network.announcements.AnnouncementsApi
import jp.veldalix.gamewith.internal.preferences.AppConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import jp.veldalix.gamewith.infra.di.datasource.network.ProvideForAll
import jp.veldalix.gamewith.infra.di.datasource.network.announcements.ProvideForAnnouncementsApi

@Module
class AnnouncementsModule {
    @Provides
    fun provideAnnouncementsApi(@ProvideForAnnouncementsApi retrofit: Retrofit): AnnouncementsApi = retrofit.create(AnnouncementsApi::class.java)

    @IntoSet
    @Provides
    @ProvideForAnnouncementsApi
    fun provideApiInterceptor(interceptor: HeaderInterceptor): Interceptor = interceptor

    @Provides
    @ProvideForAnnouncementsApi
    fun provideClient(
        @ProvideForAll client: OkHttpClient,
        @ProvideForAnnouncementsApi interceptors: Set<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient {
        // newBuilder starts from the shared client's configuration, so the added interceptors and
        // the 60-second connect and read timeouts apply only to this derived client.
        return client.newBuilder().apply {
            interceptors.forEach {
                addInterceptor(it)
            }
        }.connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS).build()
    }

    @Provides
    @ProvideForAnnouncementsApi
    fun provideRetrofit(@ProvideForAnnouncementsApi client: OkHttpClient, gsonConverterFactory: GsonConverterFactory): Retrofit {
        return Retrofit.Builder().baseUrl(AppConfig.AnnouncementApiServerUrlConfig.serverUrl.value)
            .client(client).addConverterFactory(gsonConverterFactory).build()
    }
}
