/*
 * Dagger module that provides a Retrofit instance for the Firebase Storage host under the
 * ProvideForFirebaseStorage qualifier. It uses the shared ProvideForAll OkHttpClient, the Moshi
 * converter and the RxJava 2 call adapter. The game database API and the notification API are both
 * created from that qualified Retrofit, so they share its base URL and converters.
 */
package app.firebase

import jp.veldalix.gamewith.infra.datasource.network.gamedb.FirebaseStorageGameDbApi
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.FirebaseStorageNotificationApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import jp.veldalix.gamewith.infra.di.datasource.network.ProvideForAll
import jp.veldalix.gamewith.infra.di.datasource.network.firebasestorage.ProvideForFirebaseStorage
import dagger.Module
import dagger.Provides

@Module
internal class FirebaseStorageClientFactory {
    companion object
    @Provides
    @ProvideForFirebaseStorage
    fun createRetrofit(
        @ProvideForAll client: OkHttpClient,
        moshiConverterFactory: MoshiConverterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory
    ): Retrofit {
        val retrofit = Retrofit.Builder()
            .baseUrl("https://firebasestorage.googleapis.com/")
            .client(client)
            .addConverterFactory(moshiConverterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .build()
        return retrofit
    }

    @Provides
    fun createGameDbApi(@ProvideForFirebaseStorage retrofit: Retrofit): FirebaseStorageGameDbApi {
        return retrofit.create(FirebaseStorageGameDbApi::class.java)
    }

    @Provides
    fun createNotificationApi(@ProvideForFirebaseStorage retrofit: Retrofit): FirebaseStorageNotificationApi {
        return retrofit.create(FirebaseStorageNotificationApi::class.java)
    }
}
