/*
 * Declares two Retrofit GET endpoints. One fetches the tables named in its fixed query string as a
 * CollectionEntity, the other fetches a sync time as a SyncEntity. Each returns a Call that does
 * nothing until executed or enqueued.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.collection

import jp.veldalix.gamewith.prinovel.infra.datasource.network.entity.CollectionEntity
import jp.veldalix.gamewith.prinovel.infra.datasource.network.entity.SyncEntity
import retrofit2.Call
import retrofit2.http.GET

interface PrinoVelApi {

    //region Fetch Collection

    /**
     * コレクション情報を取得する
     *
     * @return 当該リクエストを表すリクエストオブジェクト
     */
    @GET("/api/v1/app/monst/db/monsts_by_names?names=ability,ability_type,attribute_type,hit_type,rarity_type,take_type,monst,value_type,ability_category,ability_group,ability_category_ability_group,ability_group_ability")
    fun fetchCollection(): Call<CollectionEntity>

    /**
     * 同期時間を取得する
     *
     * @return 当該リクエストを表すリクエストオブジェクト
     */
    @GET("/api/v1/app/monst/db/sync_time")
    fun fetchSyncTime(): Call<SyncEntity>

    //endregion
}
