/*
 * Builds Retrofit service objects for three server URL configs, pairing each with an OkHttpClient
 * chosen by qualifier and a JSON converter. MonstMultiApi is bound three times under different
 * qualifiers, which differ only in client and Moshi setup, so injection sites must name the
 * qualifier they want. The qualified OkHttpClient and MoshiConverterFactory bindings come from
 * NetworkModule. None of the providers is scoped, so Dagger runs them, and builds a new Retrofit,
 * at each injection.
 */
package app.network.di

import com.squareup.moshi.Moshi
import jp.veldalix.gamewith.infra.datasource.network.monst.collection.PrinoVelApi
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.MonstMultiApi
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.MonstMultiForLineApi
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.MonstScheduleApi
import jp.veldalix.gamewith.internal.preferences.AppConfig.AppApiServerUrlConfig
import jp.veldalix.gamewith.internal.preferences.AppConfig.ChatBotServerUrlConfig
import jp.veldalix.gamewith.internal.preferences.AppConfig.MonstMultiServerUrlConfig
import jp.veldalix.gamewith.legacy.domain.repository.NormalizingStringAdapter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstApi
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstApiWithLongTimeout
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstApiWithMaintenanceCheck
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstMultiForLineApi
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstMultiGetApi
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstMultiPostApi
import dagger.Module
import dagger.Provides

@Module
class MonstApiFactory {

    @Provides
    @ProvideForMonstMultiGetApi
    fun provideMonstMultiApi(
        @ProvideForMonstApiWithMaintenanceCheck client: OkHttpClient,
    ): MonstMultiApi {
        // A private Moshi whose String adapter is NormalizingStringAdapter, so every String value
        // this service converts passes through it; the shared ProvideForMonstApi Moshi has no such
        // adapter.
        val moshi = Moshi
            .Builder()
            .add(
                String::class.java,
                NormalizingStringAdapter()
            )
            .build()
        // The client here is the maintenance-check one, so MaintenanceInterceptor sees each
        // request before the Monst header interceptors.
        return Retrofit
            .Builder()
            .baseUrl(MonstMultiServerUrlConfig.getServerUrl().value)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(MonstMultiApi::class.java)
    }


    @Provides
    @ProvideForMonstMultiPostApi
    fun provideMonstMultiApiWithMoshi(
        @ProvideForMonstApi client: OkHttpClient,
        @ProvideForMonstApi moshiConverterFactory: MoshiConverterFactory,
    ): MonstMultiApi {

        // Same server and interface as the ProvideForMonstMultiGetApi binding, but with the plain
        // shared converter and no maintenance check.
        return Retrofit
            .Builder()
            .baseUrl(MonstMultiServerUrlConfig.getServerUrl().value)
            .client(client)
            .addConverterFactory(moshiConverterFactory)
            .build()
            .create(MonstMultiApi::class.java)
    }

    @Provides
    fun providePrinoVelApi(
        @ProvideForMonstApi client: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): PrinoVelApi {
        // PrinoVelApi and MonstScheduleApi share one setup: app API server, the standard Monst
        // client and Gson.
        return Retrofit
            .Builder()
            .baseUrl(AppApiServerUrlConfig.getServerUrl().value)
            .client(client)
            .addConverterFactory(gsonConverterFactory)
            .build()
            .create(PrinoVelApi::class.java)
    }

    @Provides
    fun provideMonstMultiForLineApi(
        @ProvideForMonstMultiForLineApi client: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
    ): MonstMultiForLineApi {
        // The only service given an RxJava2 call adapter, and its client carries
        // MonstForLineApiRequestHeaderInterceptor instead of the Monst header set.
        return Retrofit
            .Builder()
            .baseUrl(ChatBotServerUrlConfig.getServerUrl().value)
            .client(client)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .build()
            .create(MonstMultiForLineApi::class.java)
    }

    @Provides
    fun provideMonstScheduleApi(
        @ProvideForMonstApi client: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): MonstScheduleApi {
        return Retrofit
            .Builder()
            .baseUrl(AppApiServerUrlConfig.getServerUrl().value)
            .client(client)
            .addConverterFactory(gsonConverterFactory)
            .build()
            .create(MonstScheduleApi::class.java)
    }

    @Provides
    @ProvideForMonstApiWithLongTimeout
    fun provideMonstMultiApiWithMoshiFactory(@ProvideForMonstApiWithLongTimeout client: OkHttpClient, @ProvideForMonstApi moshiConverterFactory: MoshiConverterFactory): MonstMultiApi {
        // Uses the client with one-hour connect and read timeouts; otherwise matches the
        // ProvideForMonstMultiPostApi binding.
        return Retrofit
            .Builder()
            .baseUrl(MonstMultiServerUrlConfig.getServerUrl().value)
            .client(client)
            .addConverterFactory(moshiConverterFactory)
            .build()
            .create(MonstMultiApi::class.java)
    }
}
