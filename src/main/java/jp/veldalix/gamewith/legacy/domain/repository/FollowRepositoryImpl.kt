/*
 * Sends follow and unfollow requests for a target user id through FollowApi, executing each call
 * synchronously. Both methods share one result shape. With no network they return a FollowEntity
 * whose error is "NetworkException". A failed response has its error body parsed by Gson into
 * FollowEntity, and a thrown exception becomes a FollowEntity with error "Exception", so callers
 * check the entity rather than catching.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.Context

import com.google.gson.Gson

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowEntity

import util.AutoPlayPreference
import javax.inject.Inject

class FollowRepositoryImpl @Inject constructor(private val context: Context, private val followApi: FollowApi) :
    FollowRepository {

    /**
     * Sends only to_id; a successful reply with no body yields a default FollowEntity.
     */
    override fun unfollow(to_id: String): FollowEntity {
        if (AutoPlayPreference.isNetworkAvailable(context)) {
            try {
                val map = HashMap<String, String>()
                map.put("to_id", to_id)
                val followCall = followApi.unfollow(map).execute()
                if (followCall.isSuccessful) {
                    val followEntity = followCall.body() ?: FollowEntity()
                    return followEntity
                } else {
                    val errorBody = followCall.errorBody()
                    val followEntity = Gson().fromJson(errorBody?.string(), FollowEntity::class.java)
                    return followEntity
                }
            } catch (e: Exception) {
                return FollowEntity(error = CommonErrorEntity(message = "Exception"))
            }
        } else {
            return FollowEntity(error = CommonErrorEntity(message = "NetworkException"))
        }
    }

    /**
     * Mirrors unfollow, differing only in the API call, so changes to the error handling belong in
     * both methods.
     */
    override fun follow(to_id: String): FollowEntity {
        if (AutoPlayPreference.isNetworkAvailable(context)) {
            try {
                val map = HashMap<String, String>()
                map.put("to_id", to_id)
                val followCall = followApi.follow(map).execute()
                if (followCall.isSuccessful) {
                    val followEntity = followCall.body() ?: FollowEntity()
                    return followEntity
                } else {
                    val errorBody = followCall.errorBody()
                    val followEntity = Gson().fromJson(errorBody?.string(), FollowEntity::class.java)
                    return followEntity
                }
            } catch (e: Exception) {
                return FollowEntity(error = CommonErrorEntity(message = "Exception"))
            }
        } else {
            return FollowEntity(error = CommonErrorEntity(message = "NetworkException"))
        }
    }
}
