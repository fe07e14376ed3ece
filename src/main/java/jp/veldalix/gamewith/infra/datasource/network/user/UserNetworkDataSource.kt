/*
 * Wraps UserApi so that callers get the body of each response rather than the ApiEntity envelope;
 * each method forwards its arguments unchanged and maps the emitted envelope to its result.
 */
package jp.veldalix.gamewith.infra.datasource.network.user

import jp.veldalix.gamewith.infra.datasource.network.user.entity.PostUserGuestEntity
import jp.veldalix.gamewith.infra.datasource.network.user.entity.UserProfileApiEntity
import jp.veldalix.gamewith.infra.datasource.network.user.entity.UserStatusEntity
import io.reactivex.Single
import javax.inject.Inject

class UserNetworkDataSource @Inject constructor(private val userApi: UserApi) {

    /**
     * Grade 0 のユーザを作成する
     * [POST /api/v1/app/user/register]
     *
     * @param token: [String] X-GameWith-App-Android-Token-V2
     */
    fun postGrade0User(token: String): Single<PostUserGuestEntity> =
            userApi.postGrade0User(token)
                    .map { response -> response.result }

    /**
     * Errors from the request pass through the map untouched, so subscribers receive them as
     * Single errors.
     */
    fun getUserStatus(): Single<UserStatusEntity> =
            userApi.getUserStatus()
                    .map { response -> response.result }

    /**
     * The authKey goes straight to the profile header, with no checks here.
     */
    fun getMyProfile(authKey: String): Single<UserProfileApiEntity> =
            userApi.getMyProfile(authKey)
                    .map { response -> response.result }
}
