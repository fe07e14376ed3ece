/*
 * Backs the multiplayer recruitment, schedule and collection features with network calls and a
 * local monster query store. Most fetch methods check network availability first, then run a
 * synchronous call on the caller's thread and turn any failure into an entity whose error type is
 * "NetworkException" or "Exception", so they return instead of throwing. The Rx-based methods
 * report failures as stream errors instead. Multiplayer requests carry the uid from
 * AppConfig.MonstMultiUid.getOrCreateUid(). POST bodies are built from the private parameter
 * classes at the bottom, serialized to JSON with Gson.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.Context
import androidx.annotation.Keep
import query.CollectionItem
import app.collection.sync.CollectionRealmSaver
import app.prinovel.repository.MonsterQueryRepository
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import io.reactivex.Completable
import io.reactivex.Single
import java.io.IOException
import jp.veldalix.gamewith.infra.datasource.network.monst.collection.PrinoVelApi
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.MonstMultiApi
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.MonstMultiForLineApi
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.ConditionsEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstAbuseReportEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListErrorEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiParticipateWaitingEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitCheckEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitCongestionEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitForLineEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.QuestInfoEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.MonstScheduleApi
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.MonstScheduleEntity
import jp.veldalix.gamewith.internal.exception.CommonErrorException
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorBodyEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.prinovel.domain.model.OrderBy
import jp.veldalix.gamewith.prinovel.infra.datasource.network.entity.CollectionEntity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import util.AutoPlayPreference
import javax.inject.Inject
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstApiWithLongTimeout
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstMultiGetApi
import jp.veldalix.gamewith.infra.di.datasource.network.monst.ProvideForMonstMultiPostApi

/**
 * The same MonstMultiApi type is injected three times and told apart only by qualifiers: one for
 * GET queries, one for normal POSTs and one whose client has a longer timeout. Swapping them
 * changes which timeout a call runs under.
 */
class MonstRepositoryImpl @Inject constructor(
    private val context: Context,
    private val monstScheduleApi: MonstScheduleApi,
    @ProvideForMonstMultiGetApi private val getMonstMultiApi: MonstMultiApi,
    @ProvideForMonstMultiPostApi private val postMonstMultiApi: MonstMultiApi,
    @ProvideForMonstApiWithLongTimeout private val longTimeoutPostMonstMultiApi: MonstMultiApi,
    private val prinoVelApi: PrinoVelApi,
    private val monstMultiForLineApi: MonstMultiForLineApi
) : MonstRepository {

    /**
     * Offline gives a "NetworkException" error entity. A non-2xx status or any thrown exception
     * gives "Exception". The call blocks the current thread because execute() is synchronous.
     */
    override fun fetchMonstSchedule(): MonstScheduleEntity {
        if (AutoPlayPreference.isNetworkAvailable(context).not()) {
            return MonstScheduleEntity(
                error = CommonErrorEntity(
                    type = "NetworkException"
                )
            )
        }

        return try {
            val response = monstScheduleApi.fetchSchedule().execute()
            if (response.isSuccessful) {
                // A successful response with no body yields a default entity with no error set, so
                // callers see it as an empty success.
                response.body()
                    ?: MonstScheduleEntity()
            } else {
                MonstScheduleEntity(
                    error = CommonErrorEntity(
                        type = "Exception"
                    )
                )
            }
        } catch (e: Exception) {
            MonstScheduleEntity(
                error = CommonErrorEntity(
                    type = "Exception"
                )
            )
        }
    }

    /**
     * A non-2xx response has its error body parsed as CommonErrorBodyEntity, and its error is
     * wrapped in CommonErrorException. Anything thrown inside flatMap also reaches subscribers as
     * the Single's error.
     */
    override fun observeMonstDetail(id: String): Single<MonstMultiRecruitForLineEntity.Result> {
        return monstMultiForLineApi.fetchRecruitment(id = id)
            .flatMap {
                if (it.isSuccessful) Single.just(it.body()!!.result)
                else {
                    // errorBody().string() consumes the response stream, so the body can be read
                    // only once here.
                    val errorBody =
                        GsonInstrumentation.fromJson(
                            Gson(),
                            it.errorBody()?.string(),
                            CommonErrorBodyEntity::class.java
                        )
                    Single.error(CommonErrorException(errorBody.error))
                }
            }
    }

    /**
     * Reads only the local monster store, with no network check. The count runs on whatever thread
     * subscribes.
     */
    override fun observeMonstMultiTop(): Single<Long> {
        return Single.create { e ->
            e.onSuccess(MonsterQueryRepository.countMonsters().toLong())
        }
    }

    override fun fetchMonstMultiList(): MonstMultiListEntity {
        if (AutoPlayPreference.isNetworkAvailable(context).not()) {
            return MonstMultiListEntity(error = MonstMultiListErrorEntity())
        }

        try {
            // LinkedHashMap keeps insertion order, so query parameters are sent in the order
            // written. category_id is always "1" for this list.
            val params = LinkedHashMap<String, String?>().apply {
                this["category_id"] = "1"
                this["uid"] = AppConfig.MonstMultiUid.getOrCreateUid()
            }

            val response = getMonstMultiApi.getRecruits(params).execute()
            // A 503 does not always mean an empty result. Its body can follow the list schema and
            // carry an error section, which is parsed and returned as-is.
            return if (response.isSuccessful) {
                response.body()
                    ?: MonstMultiListEntity()
            } else if (response.code() == 503) {
                // 503 の場合はエラーボディを一覧として読む
                GsonInstrumentation.fromJson(Gson(), response.errorBody()?.string(), MonstMultiListEntity::class.java)
                    ?: MonstMultiListEntity(error = MonstMultiListErrorEntity())
            } else {
                // Any other non-2xx status collapses into a default list error with no detail.
                MonstMultiListEntity(error = MonstMultiListErrorEntity())
            }
        } catch (e: Exception) {
            // This also catches JSON parse failures from the 503 branch, because the whole request
            // and parse sit inside this try.
            return MonstMultiListEntity(error = MonstMultiListErrorEntity())
        }
    }

    override fun participateMonstMultiWaiting(questName: String, subQuestName: String, tags: List<String>): MonstMultiParticipateWaitingEntity {
        if (AutoPlayPreference.isNetworkAvailable(context).not()) {
            return MonstMultiParticipateWaitingEntity(error = CommonErrorEntity(type = "NetworkException"))
        }

        // The parameters are built before the try, so an exception from uid creation is not
        // converted into an error entity and reaches the caller.
        val params = LinkedHashMap<String, String?>().apply {
            this["quest_info[quest_name]"] = questName
            this["quest_info[subquest_name]"] = subQuestName
            // All tags are joined into one value under the array-style key. For example, ["a",
            // "b"] is sent as a single element "a,b".
            this["conditions[tags][]"] = tags.joinToString(",")
            this["uid"] = AppConfig.MonstMultiUid.getOrCreateUid()
        }

        return try {
            val response = getMonstMultiApi.getParticipateWaiting(params).execute()
            if (response.isSuccessful) {
                response.body() ?: MonstMultiParticipateWaitingEntity()
            } else {
                MonstMultiParticipateWaitingEntity(error = CommonErrorEntity(type = "Exception"))
            }
        } catch (e: Exception) {
            MonstMultiParticipateWaitingEntity(error = CommonErrorEntity(type = "Exception"))
        }
    }

    /**
     * Delegates entirely to the local query store. There is no network check and no error
     * wrapping.
     */
    override fun fetchMonstMultiListByOrder(
        keyword: String?,
        collectionItem: CollectionItem?,
        orderBy: OrderBy
    ) = MonsterQueryRepository.searchMonsters(keyword, collectionItem, orderBy)

    /**
     * Sends the recruitment body through the cancelRecruit endpoint. There is no network check and
     * no try, so IO failures propagate to the caller, and the response is discarded.
     */
    override fun reportMonstMultiRecruit(body: String, wantedPersons: Int, tag: String) {
        val params = RecruitRequestParams(
            body = body,
            conditions = RecruitRequestParams.Conditions(
                wanted_persons = wantedPersons,
                tags = listOf(tag)
            ),
            uid = AppConfig.MonstMultiUid.getOrCreateUid()
        )

        // Gson's default naming keeps property names as written, which is why the request classes
        // use snake_case names such as wanted_persons as the JSON keys.
        val data = GsonInstrumentation.toJson(Gson(), params)
        // toMediaTypeOrNull returns null only for an unparseable string. This constant is well
        // formed, so the body is sent as UTF-8 JSON.
        val contentType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = data.toRequestBody(contentType)

        postMonstMultiApi.cancelRecruit(requestBody).execute()
    }

    override fun fetchMonstMultiRecruitCheck(body: String): MonstMultiRecruitCheckEntity {
        if (AutoPlayPreference.isNetworkAvailable(context).not()) {
            return MonstMultiRecruitCheckEntity(error = CommonErrorEntity(type = "NetworkException"))
        }

        // The body and uid are posted as JSON rather than as query parameters, unlike the
        // GET-based methods.
        val params = RecruitCheckRequestParams(
            body = body,
            uid = AppConfig.MonstMultiUid.getOrCreateUid()
        )

        val data = GsonInstrumentation.toJson(Gson(), params)
        val contentType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = data.toRequestBody(contentType)
        return try {
            val response = postMonstMultiApi.checkRecruit(requestBody).execute()
            if (response.isSuccessful) {
                response.body() ?: MonstMultiRecruitCheckEntity()
            } else {
                MonstMultiRecruitCheckEntity(error = CommonErrorEntity(type = "Exception"))
            }
        } catch (e: Exception) {
            MonstMultiRecruitCheckEntity(error = CommonErrorEntity(type = "Exception"))
        }
    }

    /**
     * The caller's report object is mutated here: its uid is overwritten before serialization.
     */
    override fun reportMonstAbuse(report: MonstAbuseReportEntity) {
        report.apply { uid = AppConfig.MonstMultiUid.getOrCreateUid() }

        // This builder maps camelCase properties to snake_case keys, so a property named questName
        // would be sent as quest_name. The other methods rely on snake_case property names
        // instead.
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val data = gson.toJson(report)
        val contentType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = data.toRequestBody(contentType)

        postMonstMultiApi.reportAbuse(requestBody).execute()
    }

    override fun fetchMonstMultiRecruitCongestion(body: String, tag: String): MonstMultiRecruitCongestionEntity {
        // ネットワークに接続されていない場合
        if (AutoPlayPreference.isNetworkAvailable(context).not()) {
            return MonstMultiRecruitCongestionEntity(
                error = CommonErrorEntity(
                    type = "NetworkException"
                )
            )
        }

        // Unlike participateMonstMultiWaiting, only one tag is sent under the array key, so no
        // joining is needed.
        val params = LinkedHashMap<String, String?>().apply {
            this["body"] = body
            this["conditions[tags][]"] = tag
            this["uid"] = AppConfig.MonstMultiUid.getOrCreateUid()
        }

        return try {
            val response = getMonstMultiApi.getCongestion(params).execute()
            if (response.isSuccessful) {
                response.body() ?: MonstMultiRecruitCongestionEntity()
            } else {
                MonstMultiRecruitCongestionEntity(
                    error = CommonErrorEntity(
                        type = "Exception"
                    )
                )
            }
        } catch (e: Exception) {
            MonstMultiRecruitCongestionEntity(
                error = CommonErrorEntity(type = "Exception")
            )
        }
    }

    /**
     * Posts quest and tag conditions to the participate endpoint and returns its receipt. It uses
     * the same offline, non-2xx and exception mapping as the other fetch methods.
     */
    override fun recruitMonstMulti(questName: String, subQuestName: String, tags: List<String>): MonstMultiRecruitmentReceiptEntity {
        if (AutoPlayPreference.isNetworkAvailable(context).not()) {
            return MonstMultiRecruitmentReceiptEntity(
                error = CommonErrorEntity(
                    type = "NetworkException"
                )
            )
        }

        // QuestInfoEntity and ConditionsEntity are serialized with default Gson naming, so their
        // own property names become the JSON keys.
        val params = ParticipateRequestParams(
            quest_info = QuestInfoEntity(subquest_name = subQuestName, quest_name = questName),
            conditions = ConditionsEntity(tags = tags),
            uid = AppConfig.MonstMultiUid.getOrCreateUid()
        )

        val data = GsonInstrumentation.toJson(Gson(), params)
        val contentType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = data.toRequestBody(contentType)

        return try {
            // タイムアウトの長い API でリクエストする
            val response = longTimeoutPostMonstMultiApi.participate(requestBody).execute()
            if (response.isSuccessful) {
                response.body() ?: MonstMultiRecruitmentReceiptEntity()
            } else {
                MonstMultiRecruitmentReceiptEntity(
                    error = CommonErrorEntity(
                        type = "Exception"
                    )
                )
            }
        } catch (e: Exception) {
            MonstMultiRecruitmentReceiptEntity(
                error = CommonErrorEntity(
                    type = "Exception"
                )
            )
        }
    }

    /**
     * Completes after the collection is fetched and stored. An empty body fails with IOException
     * and a non-2xx status with HttpException. An exception thrown by execute() inside
     * Single.create is also delivered as onError.
     */
    override fun observeMonstMultiSettings(): Completable {
        return Single.create<CollectionEntity> { emitter ->
            val response = prinoVelApi.fetchCollection().execute()
            if (response.isSuccessful) {
                response.body()
                    ?.let {
                        emitter.onSuccess(it)
                    }
                    ?: emitter.onError(IOException("Response Body is empty!"))
            } else {
                emitter.onError(HttpException(response))
            }
        }
            .doOnSuccess {
                // Saving runs on the thread that emitted the success, before completion is
                // signalled. If saving throws, the Completable fails instead of completing.
                CollectionRealmSaver.saveCollection(it)
            }
            .ignoreElement()
    }

    /**
     * Takes the same parameters as reportMonstMultiRecruit but posts them to createRecruit, and
     * maps failures into the returned receipt instead of throwing.
     */
    override fun fetchMonstMultiRecruitmentReceipt(body: String, wantedPersons: Int, tag: String): MonstMultiRecruitmentReceiptEntity {
        if (AutoPlayPreference.isNetworkAvailable(context).not()) {
            return MonstMultiRecruitmentReceiptEntity(
                error = CommonErrorEntity(
                    type = "NetworkException"
                )
            )
        }

        val params = RecruitRequestParams(
            body = body,
            conditions = RecruitRequestParams.Conditions(
                wanted_persons = wantedPersons,
                tags = listOf(tag)
            ),
            uid = AppConfig.MonstMultiUid.getOrCreateUid()
        )

        val data = GsonInstrumentation.toJson(Gson(), params)
        val contentType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = data.toRequestBody(contentType)

        return try {
            val response = postMonstMultiApi.createRecruit(requestBody).execute()
            if (response.isSuccessful) {
                response.body() ?: MonstMultiRecruitmentReceiptEntity()
            } else {
                MonstMultiRecruitmentReceiptEntity(
                    error = CommonErrorEntity(
                        type = "Exception"
                    )
                )
            }
        } catch (e: Exception) {
            MonstMultiRecruitmentReceiptEntity(
                error = CommonErrorEntity(
                    type = "Exception"
                )
            )
        }
    }

    /**
     * When no check is due, emits false without any network call. When a check is due, it fetches
     * the server's last sync time and asks the local store whether a sync is needed.
     */
    override fun observeMonstMultiRecruitment(): Single<Boolean> {
        return Single.create { emitter ->

            if (MonsterQueryRepository.isCheckDue()) {
                val response = prinoVelApi.fetchSyncTime().execute()
                if (response.isSuccessful) {
                    response.body()?.let {
                        it.result?.let { result ->
                            emitter.onSuccess(MonsterQueryRepository.isSyncNeeded(result.lastSyncUnixTime))
                            // Returning here is required: otherwise execution would fall through
                            // to the IOException below.
                            return@create
                        }
                    }
                }
                // Reached for a non-2xx status, a missing body or a missing result.
                emitter.onError(IOException())
            }
            // After onError has fired on the due path, this second terminal call is ignored by the
            // emitter, so subscribers see only the error.
            emitter.onSuccess(false)
        }
    }

    @Keep
    private data class RecruitRequestParams(
        var body: String,
        var conditions: Conditions,
        var uid: String
    ) {

        /**
         * Nested under "conditions". tags is always a one-element list built from a single tag in
         * the callers above.
         */
        @Keep
        data class Conditions(
            var wanted_persons: Int,
            val tags: List<String>
        )
    }

    /**
     * Serialized as {"body":..., "uid":...} for the recruit check POST.
     */
    @Keep
    private data class RecruitCheckRequestParams(
        var body: String,
        var uid: String
    )

    /**
     * Property names match the server keys quest_info, conditions and uid, so they must not be
     * renamed to camelCase while default Gson naming is used.
     */
    @Keep
    private data class ParticipateRequestParams(
        var quest_info: QuestInfoEntity,
        var conditions: ConditionsEntity,
        var uid: String
    )
}
