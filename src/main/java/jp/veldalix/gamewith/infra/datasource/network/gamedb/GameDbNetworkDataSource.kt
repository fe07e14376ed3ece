/*
 * Wraps the two injected Retrofit services: the discovery call goes to the storage service and
 * every other call goes to the gamedb service. getDiscovery and getLatestTopics unwrap the
 * ApiEntity result field, while the other methods return the wrapper as it is. No request is sent
 * until the returned Single is subscribed, and request errors pass through unchanged.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb

import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.FirebaseStorageGameReviewDiscoveryEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.LatestTopicsEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.MultiplePlatformSearchListEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.NewsEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.PlatformsEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.PlayListEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import io.reactivex.Single
import javax.inject.Inject

class GameDbNetworkDataSource @Inject constructor(private val api: GameDbApi,
                              private val storageApi: FirebaseStorageGameDbApi) {
    fun getDiscovery():
            Single<FirebaseStorageGameReviewDiscoveryEntity> =
            storageApi.getGameReviewDiscovery()
                    .map { it.result }

    fun getLatestTopics(): Single<LatestTopicsEntity> =
            api.getLatestTopics()
                    .map { it.result }

    fun getPlatforms(): Single<ApiEntity<PlatformsEntity>> =
            api.getPlatforms()

    fun getLatestPlatformTopics(size: Int,
                                platformIds: List<Int>): Single<ApiEntity<NewsEntity>> =
        with(platformIds) {
            // An empty list would make Retrofit drop platforms[] entirely; sending listOf("")
            // instead yields a single platforms[]= with no value, so the key still reaches the
            // server.
            if (this.isEmpty()) {
                api.getLatestPlatformTopics(size, listOf(""))
            } else {
                // Non-empty ids are sent as one parameter each, so [1, 2] becomes
                // platforms[]=1&platforms[]=2.
                api.getLatestPlatformTopics(size, this.toList())
            }
        }

    fun getPlatformSearchList(): Single<ApiEntity<MultiplePlatformSearchListEntity>> =
            api.getPlatformSearchList()

    fun getGamelist(gamelistId: Int): Single<ApiEntity<PlayListEntity>> =
            api.getGamelist(gamelistId)

    fun getPlaylistRanking(type: String): Single<ApiEntity<PlayListEntity>> =
            api.getPlaylistRanking(type)
}
