/*
 * Loads the user's game profiles and user profile from two APIs. Offline, HTTP error and exception
 * cases come back as entities whose error field is set. fetchUserGameProfile also caches the
 * returned game profile list, and fetchProfileHistory hands that list back without a request, so
 * the history stays empty until a successful fetch.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.Context
import com.google.gson.Gson
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.ProfileApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserGameProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileEntity
import util.AutoPlayPreference
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

class ProfileRepositoryImpl @Inject constructor(
        private val context: Context,
        private val gameProfileApi: GameProfileApi,
        private val profileApi: ProfileApi
) : ProfileRepository {
    /**
     * Replaced rather than merged on each successful game profile fetch; fetchProfileHistory
     * returns this same list object.
     */
    private var gameProfiles: ArrayList<GameProfileEntity> = arrayListOf()

    override fun fetchProfileHistory() = gameProfiles

    override fun fetchUserGameProfile(): UserGameProfileEntity {
        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return UserGameProfileEntity(error = CommonErrorEntity(type = "NetworkException"))
        }

        val userGameProfile: UserGameProfileEntity
        try {
            val body = HashMap<String, String>()
            body["filter"] = "now"
            body["sortby"] = "time"
            body["order"] = "desc"
            // execute() blocks the calling thread until the response arrives.
            val retrofitResponse = gameProfileApi.getGameProfiles(body).execute()
            userGameProfile = if (retrofitResponse.isSuccessful) {
                (retrofitResponse.body() ?: UserGameProfileEntity()).let {
                    // The cache is updated only on success, including when the body is null and
                    // the default entity's list is used; the error and exception paths leave the
                    // previous list in place.
                    gameProfiles = it.result.gameprofiles
                    it
                }
            } else {
                // Error bodies are parsed as JSON into the same entity type, and the cache is not
                // touched.
                Gson().fromJson(retrofitResponse.errorBody()?.string(), UserGameProfileEntity::class.java)
            }
        } catch (e: Exception) {
            // Any exception, including one from parsing, yields error type Exception and keeps the
            // previous cache.
            return UserGameProfileEntity(error = CommonErrorEntity(type = "Exception"))
        }
        return userGameProfile
    }

    override fun getUserProfile(forceRefresh: Boolean): UserProfileEntity {
        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return UserProfileEntity(error = CommonErrorEntity(type = "NetworkException"))
        }

        val userProfile: UserProfileEntity
        try {
            val body = HashMap<String, String>()
            body["fields"] = "introduction,relation"
            val retrofitResponse = profileApi.getProfile(body).execute()
            // Handles success, error bodies and exceptions the same way as fetchUserGameProfile,
            // but caches nothing.
            userProfile = if (retrofitResponse.isSuccessful) {
                retrofitResponse.body() ?: UserProfileEntity()
            } else {
                Gson().fromJson(retrofitResponse.errorBody()?.string(), UserProfileEntity::class.java)
            }
        } catch (e: Exception) {
            return UserProfileEntity(error = CommonErrorEntity(type = "Exception"))
        }
        return userProfile
    }
}
