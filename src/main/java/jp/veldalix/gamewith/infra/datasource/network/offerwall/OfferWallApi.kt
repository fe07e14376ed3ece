/*
 * Declares a Retrofit endpoint that fetches the Skyflag offer wall URL, delivered as one RxJava
 * Single of an ApiEntity that wraps OfferWallUrlApiEntity.
 */
package jp.veldalix.gamewith.infra.datasource.network.offerwall

import io.reactivex.Single
import jp.veldalix.gamewith.infra.datasource.network.offerwall.entity.OfferWallUrlApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey
import retrofit2.http.GET

interface OfferWallApi {

    /**
     * Takes no parameters; the request is marked with RequireAuthKey.
     */
    @RequireAuthKey
    @GET("/api/v1/app/user/skyflag/url")
    fun fetchSkyflagUrl(): Single<ApiEntity<OfferWallUrlApiEntity>>
}
