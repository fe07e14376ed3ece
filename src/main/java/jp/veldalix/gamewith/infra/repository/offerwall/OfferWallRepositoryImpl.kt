/*
 * Fetches the Skyflag offer wall URL from the API and combines it with the device's advertising ID
 * into a SkyflagAdUrl, returned as a Single subscribed on the io scheduler.
 */
package jp.veldalix.gamewith.infra.repository.offerwall

import advertising.AdvertisingIdProvider
import io.reactivex.Single
import app.scheduling.Schedulers
import jp.veldalix.gamewith.domain.repository.OfferWallRepository
import jp.veldalix.gamewith.infra.datasource.network.offerwall.OfferWallApi
import url.matcher.SkyflagAdUrl
import javax.inject.Inject

class OfferWallRepositoryImpl @Inject constructor(
    private val offerWallApi: OfferWallApi,
    private val advertisingIdClientSdk: AdvertisingIdProvider
) : OfferWallRepository {
    override fun fetchOfferWalls(): Single<SkyflagAdUrl> {
        return offerWallApi.fetchSkyflagUrl()
                .map {
                    val url = it.result.url
                    // Because this runs inside map, the advertising ID is looked up only after the
                    // API succeeds, once per emission; an exception thrown here becomes an error
                    // of the returned Single.
                    val advertisingId = advertisingIdClientSdk.getAdvertisingId()
                    SkyflagAdUrl.create(url, advertisingId)
                }
                .subscribeOn(Schedulers.io())
    }
}
