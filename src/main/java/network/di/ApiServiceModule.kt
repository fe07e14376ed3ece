/*
 * Supplies Dagger bindings for the remote API interfaces by turning a Retrofit instance into a
 * typed proxy with create. Every binding except VideoApi receives the Retrofit qualified with
 * ProvideForSNSApi, which NetworkModule builds from Moshi, the SNS call adapter and a client
 * carrying the maintenance and SNS interceptors. VideoApi instead assembles its own Retrofit
 * around the ProvideForAll client, using Gson and RxJava2 factories.
 */
package network.di

import dagger.Module
import dagger.Provides

import jp.veldalix.gamewith.infra.datasource.network.gamedb.GameDbApi
import jp.veldalix.gamewith.infra.datasource.network.offerwall.OfferWallApi
import jp.veldalix.gamewith.infra.datasource.network.sns.authorization.AuthorizationApi
import jp.veldalix.gamewith.infra.datasource.network.sns.game.GameApi
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.NotificationApi
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.WalkthroughApi
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.FavoriteGameApi
import jp.veldalix.gamewith.infra.datasource.network.user.UserApi

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import jp.veldalix.gamewith.infra.di.datasource.network.ProvideForAll
import jp.veldalix.gamewith.infra.datasource.network.video.VideoApi
import jp.veldalix.gamewith.internal.preferences.AppConfig.AppApiServerUrlConfig
import jp.veldalix.gamewith.infra.di.datasource.network.sns.ProvideForSNSApi
import jp.veldalix.gamewith.infra.datasource.network.ad.AdRewardApi

/**
 * 作成したRetrofitにより作成されたAPIインスタンスを提供するモジュール
 *
 */
@Module
class ApiServiceModule {

    /**
     * @see[AuthorizationApi]
     */
    @Provides
    fun provideAuthorizationApi(@ProvideForSNSApi retrofit: Retrofit): AuthorizationApi {
        // Each provider has no scope, so every injection builds a new proxy from the shared
        // Retrofit. All APIs but VideoApi therefore share one base URL, client, converter and call adapter.
        return retrofit.create(AuthorizationApi::class.java)
    }

    /**
     * @see[FavoriteGameApi]
     */
    @Provides
    fun provideFavoriteGameApi(@ProvideForSNSApi retrofit: Retrofit): FavoriteGameApi {
        return retrofit.create(FavoriteGameApi::class.java)
    }

    /**
     * @see[GameApi]
     */
    @Provides
    fun provideGameApi(@ProvideForSNSApi retrofit: Retrofit): GameApi {
        return retrofit.create(GameApi::class.java)
    }

    /**
     * @see[GameDbApi]
     */
    @Provides
    fun provideGameDbApi(@ProvideForSNSApi retrofit: Retrofit): GameDbApi {
        // GameDbApi sits outside the sns package but is still bound to the SNS Retrofit, so it
        // gets the same base URL, Moshi parsing and interceptor chain.
        return retrofit.create(GameDbApi::class.java)
    }

    /**
     * @see[NotificationApi]
     */
    @Provides
    fun provideNotificationApi(@ProvideForSNSApi retrofit: Retrofit): NotificationApi {
        return retrofit.create(NotificationApi::class.java)
    }

    /**
     * The video list, read from the portal server with Gson (its snake_case naming policy maps the entity's fields).
     */
    @Provides
    fun provideVideoApi(
        @ProvideForAll client: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        callAdapterFactory: RxJava2CallAdapterFactory
    ): VideoApi {
        // Builds a separate Retrofit, so this API does not use the SNS-qualified client. Its
        // requests skip the MaintenanceInterceptor and the ProvideForSNSApi interceptor set, and
        // the 60-second timeouts set in NetworkModule do not apply. The base URL is read from
        // AppApiServerUrlConfig each time this method runs, and Retrofit rejects a base URL whose
        // path does not end in a slash.
        return Retrofit.Builder()
            .baseUrl(AppApiServerUrlConfig.getServerUrl().value)
            .client(client)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(callAdapterFactory)
            .build()
            .create(VideoApi::class.java)
    }

    /**
     * Ad reward calls share the SNS Retrofit, so they pass through the same Moshi converter, SNS
     * call adapter and interceptors as the other SNS-backed APIs.
     */
    @Provides
    fun provideAdRewardApi(@ProvideForSNSApi retrofit: Retrofit): AdRewardApi {
        return retrofit.create(AdRewardApi::class.java)
    }

    /**
     * @see[OfferWallApi]
     */
    @Provides
    fun provideOfferWallApi(@ProvideForSNSApi retrofit: Retrofit): OfferWallApi {
        // Like GameDbApi, the offer wall API lives outside the sns package yet uses the SNS
        // Retrofit and its server URL.
        return retrofit.create(OfferWallApi::class.java)
    }

    /**
     * @see[UserApi]
     */
    @Provides
    fun provideUserApi(@ProvideForSNSApi retrofit: Retrofit): UserApi {
        return retrofit.create(UserApi::class.java)
    }

    /**
     * @see[WalkthroughApi]
     */
    @Provides
    fun provideWalkthroughApi(@ProvideForSNSApi retrofit: Retrofit): WalkthroughApi {
        return retrofit.create(WalkthroughApi::class.java)
    }
}
