package jp.veldalix.gamewith.infra.datasource.network.ad

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.reactivex.Single
import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey
import retrofit2.http.GET

/** The reward of the rewarded ad: the page that grants it and its ad unit. */
interface AdRewardApi {
    @RequireAuthKey
    @GET("/api/v1/app/ad/reward")
    fun getReward(): Single<ApiEntity<AdRewardEntity>>
}

@JsonClass(generateAdapter = true)
data class AdRewardEntity(val url: String, @Json(name = "ad_unit_id") val adUnitId: Int)
