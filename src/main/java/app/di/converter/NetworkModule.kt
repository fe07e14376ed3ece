/*
 * Supplies Dagger with the pieces for building Retrofit-based HTTP clients: an RxJava2 call
 * adapter, Gson and Moshi JSON converters, an OkHttp client and a MaintenanceInterceptor. Apart
 * from the OkHttp client, which carries @ProvideForAll, these providers have no scope annotation
 * here, so Dagger calls them again for each injection. The Moshi converter factory takes the Moshi
 * from createMoshi, so Dagger builds that first.
 */
package app.di.converter

import app.api.MaintenanceInterceptor
import app.network.LocalServerInterceptor
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import jp.veldalix.gamewith.infra.di.datasource.network.ProvideForAll

@Module
class NetworkModule {
    @Provides
    fun createRxJava2CallAdapterFactory(): RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    @Provides
    fun createGsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create())

    @Provides
    @ProvideForAll
    fun createOkHttpClient() = OkHttpClient.Builder().addInterceptor(LocalServerInterceptor()).addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)).addNetworkInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)).build()

    @Provides
    fun createMoshi(): Moshi = Moshi.Builder().build()

    @Provides
    fun createMoshiConverterFactory(moshi: Moshi): MoshiConverterFactory = MoshiConverterFactory.create(moshi)

    @Provides
    fun createErrorAdapter() = MaintenanceInterceptor()
}
