/*
 * Declares an empty API interface for authorization that is marked deprecated.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.authorization

        @Deprecated("Use new architecture")
        interface AuthorizationApi
