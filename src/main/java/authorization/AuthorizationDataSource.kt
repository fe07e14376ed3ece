/*
 * Forwards a logout call for the given key straight to the injected API, unchanged.
 */
package authorization

import jp.veldalix.gamewith.infra.datasource.network.sns.authorization.AuthorizationApi
import javax.inject.Inject

class AuthorizationDataSource @Inject constructor(private val api: AuthorizationApi) {

    fun logout(authKey: String) =
        api.logout(authKey)
}
