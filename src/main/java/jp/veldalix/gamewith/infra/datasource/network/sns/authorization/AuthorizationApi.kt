/*
 * Declares the Retrofit logout call, a POST that takes the authorization key as an explicit header
 * argument.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.authorization

import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.NoAuthKey
import jp.veldalix.gamewith.infra.datasource.network.sns.authorization.entity.LogoutEntity
import retrofit2.http.Header
import retrofit2.http.POST
import io.reactivex.Single

interface AuthorizationApi {
    @NoAuthKey
    @POST("/api/v1/app/authorization/logout")
    fun logout(@Header("X-GameWith-App-Authorization-Key") authorizationKey: String): Single<ApiEntity<LogoutEntity>>
}
