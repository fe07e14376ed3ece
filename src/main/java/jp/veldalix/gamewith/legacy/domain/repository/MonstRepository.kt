/*
 * Declares the contract for Monst features: the schedule and multi recruitment lists, recruiting
 * and joining a wait, congestion and recruit checks, abuse reports, a local monster search, and
 * screen observers. Plain fetches return entities directly, the two report methods declare
 * IOException, and the observe methods return a Single or a Completable for callers to subscribe
 * to.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import query.CollectionItem
import jp.veldalix.gamewith.prinovel.infra.datasource.database.MonsterEntity
import java.io.IOException
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstAbuseReportEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiParticipateWaitingEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitCheckEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitCongestionEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.MonstScheduleEntity
import jp.veldalix.gamewith.prinovel.domain.model.OrderBy
import io.reactivex.Completable
import io.reactivex.Single
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitForLineEntity

/**
 * questId is a String in the participate, congestion and recruit methods and an Int in
 * reportMonstMultiRecruit and fetchMonstMultiRecruitmentReceipt.
 */
interface MonstRepository {
    /**
     * 降臨スケジュールの一覧を取得する.
     *
     * @return [jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.MonstScheduleEntity]
     */
    fun fetchMonstSchedule(): MonstScheduleEntity

    /**
     * モンスト図鑑のモンスト詳細画面を監視するObservable
     */
    fun observeMonstDetail(monstId: String): Single<MonstMultiRecruitForLineEntity.Result>

    /**
     * モンストマルチのトップ画面を監視するObservable
     */
    fun observeMonstMultiTop(): Single<Long>

    /**
     * モンストマルチ募集一覧を取得する.
     *
     * @return [jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListEntity]
     */
    fun fetchMonstMultiList(): MonstMultiListEntity

    /**
     * @param monstId モンスターのid
     * @param questId クエストのid
     */
    fun participateMonstMultiWaiting(monstId: String, questId: String, members: List<String>): MonstMultiParticipateWaitingEntity

    /**
     * Monsters from the local database matching the keyword or the filter, in the given order.
     */
    fun fetchMonstMultiListByOrder(
        keyword: String?,
        collectionItem: CollectionItem?,
        orderBy: OrderBy
    ): List<MonsterEntity>

    /**
     * モンスト通報をする
     *
     * @param monstId モンスターのid
     * @param questId クエストのid
     * @param comment コメント

     */
    @Throws(IOException::class)
    fun reportMonstMultiRecruit(monstId: String, questId: Int, comment: String)

    /**
     * Takes only a monster id, while the congestion and recruit calls also need a quest id.
     */
    fun fetchMonstMultiRecruitCheck(monstId: String): MonstMultiRecruitCheckEntity

    /**
     * モンスト通報をする
     *
     * @param monstAbuseReportEntity 通報したデータ
     */
    @Throws(IOException::class)
    fun reportMonstAbuse(monstAbuseReportEntity: MonstAbuseReportEntity)

    /**
     * @param monstId モンスターのid
     * @param questId クエストのid
     */
    fun fetchMonstMultiRecruitCongestion(monstId: String, questId: String): MonstMultiRecruitCongestionEntity

    /**
     * Sends a member list and returns a receipt entity, the same type that
     * fetchMonstMultiRecruitmentReceipt returns.
     */
    fun recruitMonstMulti(monstId: String, questId: String, members: List<String>): MonstMultiRecruitmentReceiptEntity

    /**
     * モンストマルチ設定画面を監視するObservable
     */
    fun observeMonstMultiSettings(): Completable

    /**
     * Takes the same arguments as reportMonstMultiRecruit, but returns a receipt and declares no
     * IOException.
     */
    fun fetchMonstMultiRecruitmentReceipt(monstId: String, questId: Int, comment: String): MonstMultiRecruitmentReceiptEntity

    /**
     * Returns a Single that emits one Boolean.
     */
    fun observeMonstMultiRecruitment(): Single<Boolean>
}
