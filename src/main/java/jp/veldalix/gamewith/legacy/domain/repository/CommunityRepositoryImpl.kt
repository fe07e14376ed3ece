/*
 * Wraps the community endpoints keyed by a game ID: join, leave, detail and feed list. Each method
 * checks connectivity, sends search_game_id (plus started_at for feeds) as a form map and blocks
 * on the Retrofit call. It then returns the body, a Gson-decoded error body, or an entity whose
 * error message is "NetworkException" or "Exception". The feed list is the only method that
 * changes the response: before returning, it drops every feed entry that is not one of a fixed set
 * of kinds.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.Context
import com.google.gson.Gson
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityDetailEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityExitEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityFeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityJoinEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import util.AutoPlayPreference
import javax.inject.Inject

/**
 * ゲームIDを含む系のSNS周りのアクセス
 */
class CommunityRepositoryImpl @Inject constructor(
        private val context: Context,
        private val communityApi: CommunityApi
) : CommunityRepository {
    /**
     * コミュニティから脱退する
     *
     * @param search_game_id ゲームID
     * @return コミュニティからの脱退に対するResult
     */
    override fun exitCommunity(search_game_id: String): CommunityExitEntity {

        // Checked before any request is built, so an offline device gets an error entity without
        // touching the API.
        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return CommunityExitEntity(error = CommonErrorEntity(message = "NetworkException"))
        }

        return try {
            val params = HashMap<String, String>()
            params["search_game_id"] = search_game_id
            val response = communityApi.exitCommunity(params).execute()
            if (response.isSuccessful) {
                response.body() ?: CommunityExitEntity()
            } else {
                val gson = Gson()
                gson.fromJson<CommunityExitEntity>(response.errorBody()?.string(), CommunityExitEntity::class.java)
            }
        } catch (e: Exception) {
            CommunityExitEntity(error = CommonErrorEntity(message = "Exception"))
        }

    }

    /**
     * コミュニティに参加する
     *
     * @param search_game_id ゲームID
     * @return コミュニティへの参加に対するResult
     */
    override fun joinCommunity(search_game_id: String): CommunityJoinEntity {

        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return CommunityJoinEntity(error = CommonErrorEntity(message = "NetworkException"))
        }

        return try {
            val params = HashMap<String, String>()
            params["search_game_id"] = search_game_id
            val response = communityApi.joinCommunity(params).execute()
            if (response.isSuccessful) {
                response.body() ?: CommunityJoinEntity()
            } else {
                val gson = Gson()
                gson.fromJson<CommunityJoinEntity>(response.errorBody()?.string(), CommunityJoinEntity::class.java)
            }
        } catch (e: Exception) {
            CommunityJoinEntity(error = CommonErrorEntity(message = "Exception"))
        }

    }

    /**
     * フィードを取得する
     *
     * @param search_game_id ゲームID
     * @param started_at     開始日時
     * @return フィード
     */
    override fun fetchCommunityFeedList(search_game_id: String, started_at: String): CommunityFeedListEntity {

        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return CommunityFeedListEntity(error = CommonErrorEntity(message = "NetworkException"))
        }

        return try {
            val params = HashMap<String, String>()
            params["search_game_id"] = search_game_id
            // started_at is passed through unchanged; unlike the comment range IDs, an empty value
            // is still sent as a field.
            params["started_at"] = started_at

            val response = communityApi.getCommunityFeeds(params).execute()
            if (response.isSuccessful) {
                /// レスポンスのボディ
                val communityFeedListEntity = response.body() ?: CommunityFeedListEntity()

                // 保持するタイムラインに表示できないものだけリスト化して削除する
                val delList = ArrayList<FeedEntity>()
                // Each continue below keeps the entry; only entries that fall through every check
                // reach delList.
                for ((i, feed) in communityFeedListEntity.result.feeds.withIndex()) {
                    if (feed.content.insertion_type_id == Const.FeedInsertionType.NATIVE_AD_INSERTION.feedInsertionType) {
                        // 広告もとりあえずは表示対象にするので [delList.add(feed);] の実行をとめる
                        // 残しておく
                    }
                    // Kept: insertion-type entries whose content is a native ad or a
                    // recommendation. Any other insertion entry goes on to the post-type checks
                    // below.
                    if (feed.type_id == Const.FeedInsertionType.INSERTION_FEED.feedInsertionType && (feed.content.insertion_type_id == Const.FeedInsertionType.NATIVE_AD_INSERTION.feedInsertionType || feed.content.insertion_type_id == Const.FeedInsertionType.RECOMMEND_INSERTION.feedInsertionType)) {
                        continue
                    }
                    // This and the following checks keep posts of type PLAIN, QUESTION, ANSWER,
                    // PRE_REGISTRATION, USER_REVIEW or TOPIC; an ordinary entry whose post type is
                    // outside that set is logged and queued for removal.
                    if (feed.post.type_id == Const.PostType.PLAIN.postType) {
                        continue
                    }

                    if (feed.post.type_id == Const.PostType.QUESTION.postType) {
                        continue
                    }
                    if (feed.post.type_id == Const.PostType.ANSWER.postType) {
                        continue
                    }
                    if (feed.post.type_id == Const.PostType.PRE_REGISTRATION.postType) {
                        continue
                    }
                    if (feed.post.type_id == Const.PostType.USER_REVIEW.postType) {
                        continue
                    }
                    if (feed.post.type_id == Const.PostType.TOPIC.postType) {
                        continue
                    }
                    // Logs the index and type IDs of each entry that is about to be removed.
                    Logger2.info("### index:[" + i + "] feed.type_id:[" + feed.type_id + "] feed.content.insertion_type_id:[" + feed.content.insertion_type_id + "] feed.post.type_id:[" + feed.post.type_id + "]###")
                    delList.add(feed)

                }
                // 対象するタイムラインから消す
                for (del in delList) {
                    // remove() drops the first element equal to del, and the entries left behind
                    // keep their server order.
                    communityFeedListEntity.result.feeds.remove(del)
                }

                // The same entity is returned, now holding only the kept feeds.
                communityFeedListEntity
            } else {
                val gson = Gson()
                // The error body is decoded as in the other methods; a malformed body throws into
                // the catch and becomes "Exception".
                gson.fromJson<CommunityFeedListEntity>(response.errorBody()?.string(), CommunityFeedListEntity::class.java)
            }
        } catch (e: Exception) {
            CommunityFeedListEntity(error = CommonErrorEntity(message = "Exception"))
        }

    }

    /**
     * コミュニティ情報の取得
     *
     * @param search_game_id ゲームID
     * @return コミュニティの情報
     */
    override fun fetchCommunityDetail(search_game_id: String): CommunityDetailEntity {

        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return CommunityDetailEntity(error = CommonErrorEntity(message = "NetworkException"))
        }

        return try {
            val params = HashMap<String, String>()
            params["search_game_id"] = search_game_id
            val response = communityApi.getCommunityDetail(params).execute()
            if (response.isSuccessful) {
                response.body() ?: CommunityDetailEntity()
            } else {
                val gson = Gson()
                gson.fromJson<CommunityDetailEntity>(response.errorBody()?.string(), CommunityDetailEntity::class.java)
            }
        } catch (e: Exception) {
            CommunityDetailEntity(error = CommonErrorEntity(message = "Exception"))
        }

    }
}
