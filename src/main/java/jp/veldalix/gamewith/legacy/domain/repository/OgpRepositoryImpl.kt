/*
 * Asks the OGP API for metadata about a URL and always returns an OgpDataEntity, putting failures
 * in its error field instead of throwing.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.Context
import com.google.gson.Gson
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp.OgpApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp.OgpDataEntity
import util.AutoPlayPreference
import java.util.HashMap
import javax.inject.Inject

class OgpRepositoryImpl @Inject constructor(
        private val context: Context,
        private val ogpApi: OgpApi) : OgpRepository {
    override fun fetchOgpData(url: String): OgpDataEntity {
        // Without a network the request is skipped and the error type is NetworkException.
        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return OgpDataEntity(error = CommonErrorEntity(type = "NetworkException"))
        }

        Logger2.verbose("### getOgpData url:[$url] ###")
        val ogpData: OgpDataEntity
        try {
            val body = HashMap<String, String>()
            body["url"] = url
            // execute() is synchronous and blocks the calling thread until the response arrives.
            val retrofitResponse = ogpApi.getOgpData(body).execute()
            ogpData = if (retrofitResponse.isSuccessful) {
                retrofitResponse.body() ?: OgpDataEntity()
            } else {
                // A non-success response is parsed from its JSON error body into the same entity
                // type.
                Gson().fromJson(retrofitResponse.errorBody()?.string(), OgpDataEntity::class.java)
            }
        } catch (e: Exception) {
            // Any exception from the call or from parsing becomes an entity whose error type is
            // Exception.
            return OgpDataEntity(error = CommonErrorEntity(type = "Exception"))
        }
        return ogpData
    }
}
