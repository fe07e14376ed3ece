/*
 * Sends a report about a piece of content to the support API and returns the resulting
 * ReportEntity. Offline and failure cases are expressed through its error field rather than
 * thrown.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.Context
import com.google.gson.Gson
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.ReportEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.SupportApi
import util.AutoPlayPreference
import java.util.HashMap
import javax.inject.Inject

class SupportRepositoryImpl @Inject constructor(
    private val context: Context,
    private val supportApi: SupportApi
) : SupportRepository {
    override fun postSupportReport(report_source_id: String, report_source_type: String, report_source_path: String): ReportEntity {

        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return ReportEntity(error = CommonErrorEntity(type = "NetworkException"))
        }

        // The three arguments are sent as a map keyed by their own parameter names.
        val params = HashMap<String, String>()
        params["report_source_id"] = report_source_id
        params["report_source_type"] = report_source_type
        params["report_source_path"] = report_source_path

        return try {
            // Blocking call: a null success body becomes an empty ReportEntity, and a non-success
            // response is read from its JSON error body.
            val retrofitResponse = supportApi.postReport(params).execute()
            if (retrofitResponse.isSuccessful) {
                retrofitResponse.body() ?: ReportEntity()
            } else {
                Gson().fromJson(retrofitResponse.errorBody()?.string(), ReportEntity::class.java)
            }
        } catch (e: Exception) {
            // Network and parse exceptions both become error type Exception.
            ReportEntity(error = CommonErrorEntity(type = "Exception"))
        }
    }
}
