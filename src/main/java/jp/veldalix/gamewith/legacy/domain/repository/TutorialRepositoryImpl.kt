/*
 * Fetches tutorial data with a blocking call and returns a TutorialEntity in every case, marking
 * offline state as NetworkException and thrown errors as Exception in its error field.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.Context
import com.google.gson.Gson
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.TutorialApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.TutorialEntity
import util.AutoPlayPreference
import javax.inject.Inject

class TutorialRepositoryImpl @Inject constructor(
    private val context: Context,
    private val tutorialApi: TutorialApi
) : TutorialRepository {
    override fun fetchTutorial(): TutorialEntity {
        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return TutorialEntity(error = CommonErrorEntity(type = "NetworkException"))
        }

        return try {
            val retrofitResponse = tutorialApi.getTutorial().execute()
            // A successful but empty body yields a default TutorialEntity; a failed response is
            // parsed from its JSON error body.
            if (retrofitResponse.isSuccessful) {
                retrofitResponse.body() ?: TutorialEntity()
            } else {
                Gson().fromJson(retrofitResponse.errorBody()?.string(), TutorialEntity::class.java)
            }
        } catch (e: Exception) {
            // The explicit return has the same effect as the value of the try expression.
            return TutorialEntity(error = CommonErrorEntity(type = "Exception"))
        }
    }
}
