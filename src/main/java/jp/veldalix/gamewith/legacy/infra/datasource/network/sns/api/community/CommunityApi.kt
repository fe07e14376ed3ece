package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community

import java.util.HashMap

import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * コミュニティ関連
 *
 */
interface CommunityApi {


    /**
     * コミュニティ detail ロード
     *
     * @param params HashMap<String, String>
     * @return Call<CommunityDetailEntity>
     */
    @RequireAuthKey
    @GET("/api/v1/app/community/detail")
    fun getCommunityDetail(@QueryMap params: HashMap<String, String>): Call<CommunityDetailEntity>


    /**
     * コミュニティ feeds ロード
     *
     * @param params HashMap<String, String>
     * @return Call<CommunityFeedListEntity>
     */
    @RequireAuthKey
    @GET("/api/v1/app/community/feeds")
    fun getCommunityFeeds(@QueryMap params: HashMap<String, String>): Call<CommunityFeedListEntity>

    /**
     * コミュニティ退会
     *
     * @param params HashMap<String, String>
     * @return Call<CommunityExitEntity>
     */
    @RequireAuthKey
    @FormUrlEncoded
    @POST("/api/v1/app/community/exit")
    fun exitCommunity(@FieldMap params: HashMap<String, String>): Call<CommunityExitEntity>


    /**
     * コミュニティ参加
     *
     * @param params HashMap<String, String>
     * @return Call<CommunityJoinEntity>
     */
    @RequireAuthKey
    @FormUrlEncoded
    @POST("/api/v1/app/community/join")
    fun joinCommunity(@FieldMap params: HashMap<String, String>): Call<CommunityJoinEntity>
}
