/*
 * Implements GameRepository on top of two network APIs. fetchPickUpGamesWebViewList blocks the
 * caller. It returns an entity in every handled case: a missing network and exceptions raised
 * during the request each come back as an entity with an error type, and an error response is
 * parsed into the same entity type. getTopPageLastUpdateTime instead returns a lazy Single that
 * runs on the io scheduler.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.Context
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import app.scheduling.Schedulers
import jp.veldalix.gamewith.domain.model.url.webpage.GamePageUrl
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.WalkthroughApi
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.LegacyWalkthroughApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.PickUpGamesWebViewListEntity
import util.AutoPlayPreference
import io.reactivex.Single
import javax.inject.Inject

class GameRepositoryImpl @Inject constructor(private val context: Context,
                         private val legacyWalkthroughApi: LegacyWalkthroughApi,
                         private val walkthroughApi: WalkthroughApi,
                         ) : GameRepository {

    override fun fetchPickUpGamesWebViewList(game_id: String): PickUpGamesWebViewListEntity {
        var entity: PickUpGamesWebViewListEntity

        // Checked first, so an offline device gets a NetworkException entity and no request is
        // attempted.
        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            entity = PickUpGamesWebViewListEntity(error = CommonErrorEntity(type = "NetworkException"))
            return entity
        }

        try {

            // The request carries a single parameter, keyed game_id.
            var params = HashMap<String, String>()
            params.put("game_id", game_id)

            Logger2.verbose("### game_id:[${game_id}] ###")

            // execute() blocks the calling thread until the response arrives.
            val response = legacyWalkthroughApi.fetchPages(params).execute()
            if (response.isSuccessful) {
                // A successful response with an empty body falls back to a default entity.
                entity = response.body() ?: PickUpGamesWebViewListEntity()
            } else {
                // For an unsuccessful status, the error body is parsed as the same entity type, so
                // the server's error payload fills it.
                entity = GsonInstrumentation.fromJson(Gson(), response.errorBody()?.string(), PickUpGamesWebViewListEntity::class.java)
            }

        } catch (e: Exception) {
            // Any exception thrown by the request or by parsing becomes an entity with error type
            // Exception, so the exception is not passed on to the caller.
            entity = PickUpGamesWebViewListEntity(error = CommonErrorEntity(type = "Exception"))
        }

        return entity
    }

    override fun getTopPageLastUpdateTime(url: GamePageUrl): Single<Long> {
        // Nothing runs until subscription. The request is subscribed on the io scheduler, and only
        // the first view's lastUpdateTimestamp is emitted.
        return walkthroughApi.getArticleFirstView(url.httpUrl.toString())
            .subscribeOn(Schedulers.io())
            .map { result ->
                result.result.firstView.lastUpdateTimestamp
            }
    }

}
