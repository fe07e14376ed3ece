/*
 * Declares a Retrofit GET for a JSON object stored at a fixed Firebase Storage path; alt=media
 * asks for the file's content, which the returned Single emits once.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb

import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.FirebaseStorageGameReviewDiscoveryEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import retrofit2.http.GET
import io.reactivex.Single

interface FirebaseStorageGameDbApi {
    @GET("v0/b/gamewith-app/o/api%2Fgame_review_discovery_android.json?alt=media")
    fun getGameReviewDiscovery():
            Single<ApiEntity<FirebaseStorageGameReviewDiscoveryEntity>>
}
