package authorization

import jp.veldalix.gamewith.infra.datasource.network.sns.authorization.AuthorizationApi

class AuthorizationDataSource(private val api: AuthorizationApi) {

    /**
     * Passes authKey to api.logout unchanged and returns its result.
     */
    fun fetchAuthorization(authKey: String) =
        api.logout(authKey)
}
