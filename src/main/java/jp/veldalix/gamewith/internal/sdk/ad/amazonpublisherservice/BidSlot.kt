package jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice

import jp.veldalix.gamewith.internal.sdk.ad.Ad
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoAd
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerAd
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd
import jp.veldalix.gamewith.internal.sdk.ad.admob.AdMobAd
import jp.veldalix.gamewith.internal.sdk.ad.admob.AdMobRectangleAd

/**
 * 入札スロット定義。
 */
enum class BidSlot(
        /**
         * 入札リクエストID。
         */
        val id: String
) {
    /**
     * 無効。
     */
    INVALID(""),

    /**
     * スケジュール イベント1
     */
    MONST_SCHEDULE_EVENT_1("00000000-0000-0000-0000-000000000001"),

    /**
     * スケジュール イベント2
     */
    MONST_SCHEDULE_EVENT_2("00000000-0000-0000-0000-000000000002"),

    /**
     * スケジュール 新着情報
     */
    MONST_SCHEDULE_NEW_INFO("00000000-0000-0000-0000-000000000003"),

    /**
     * スケジュール 降臨1
     */
    MONST_SCHEDULE_ADVENT_1("00000000-0000-0000-0000-000000000004"),

    /**
     * スケジュール 降臨2
     */
    MONST_SCHEDULE_ADVENT_2("00000000-0000-0000-0000-000000000005"),

    /**
     * スケジュール 降臨3
     */
    MONST_SCHEDULE_ADVENT_3("00000000-0000-0000-0000-000000000006"),

    /**
     * マルチ 参加
     */
    MONST_MULTI_PARTICIPATE("00000000-0000-0000-0000-000000000007"),

    /**
     * マルチ 参加(AdMob向け)
     */
    MONST_MULTI_PARTICIPATE_FOR_AD_MOB("00000000-0000-0000-0000-000000000008"),

    /**
     * 攻略 トップ1
     */
    WALKTHROUGH_TOP_1("00000000-0000-0000-0000-000000000009"),

    /**
     * マルチ リスト
     */
    MONST_MULTI_LIST("00000000-0000-0000-0000-000000000010"),

    /**
     * スケジュール TOP
     */
    MONST_SCHEDULE_TOP("00000000-0000-0000-0000-000000000011"),

    /**
     * マルチ 勧誘
     */
    MONST_MULTI_RECRUIT("00000000-0000-0000-0000-000000000012"),

    /**
     * 攻略 まとめ
     */
    WALKTHROUGH_SUMMARY("00000000-0000-0000-0000-000000000013");

    /**
     * Each ad family has its own map keyed by its enum constants. An ad missing from its map, or
     * of any other type, resolves to INVALID, which create() rejects and isBiddable() reports as
     * false. fromAd tests TalraZoAd first, so an ad implementing several of these interfaces
     * takes the first matching branch.
     */
    companion object {
        /**
         * マッピング定義。
         */
        private val generationSlots: Map<TalraZoAd, BidSlot> = mapOf(
                TalraZoSlot.AdUnit68612 to MONST_SCHEDULE_NEW_INFO,
                TalraZoSlot.AdUnit68613 to MONST_SCHEDULE_ADVENT_1,
                TalraZoSlot.AdUnit68614 to MONST_SCHEDULE_ADVENT_2,
                TalraZoSlot.AdUnit68615 to MONST_SCHEDULE_ADVENT_3,
                TalraZoSlot.AdUnit68616 to MONST_SCHEDULE_EVENT_1,
                TalraZoSlot.AdUnit68618 to MONST_SCHEDULE_EVENT_2,
                TalraZoSlot.AdUnit68620 to MONST_MULTI_PARTICIPATE,

                TalraZoSlot.AdUnit140574 to MONST_MULTI_LIST,
                TalraZoSlot.AdUnit140575 to MONST_SCHEDULE_TOP,
                TalraZoSlot.AdUnit140580 to MONST_MULTI_RECRUIT,

                TalraZoSlot.AdUnit140578 to WALKTHROUGH_SUMMARY
        )
        /**
         * The manager and AdMob maps each hold one entry. The AdMob multi-participate rectangle
         * maps to MONST_MULTI_PARTICIPATE_FOR_AD_MOB rather than the MONST_MULTI_PARTICIPATE used
         * by AdUnit68620, so the two ads never share a slot.
         */
        private val managerSlots: Map<AdManagerAd, BidSlot> = mapOf(AdManagerBannerAd.WALKTHROUGH_TOP_1 to BidSlot.WALKTHROUGH_TOP_1)

        /**
         * マッピング定義。
         */
        private val mobSlots: Map<AdMobAd, BidSlot> = mapOf(AdMobRectangleAd.MONST_MULTI_PARTICIPATE to MONST_MULTI_PARTICIPATE_FOR_AD_MOB)

        /**
         * [TalraZoAd]に対しての入札スロットを返す。
         */
        private fun findGenerationSlot(ad: TalraZoAd): BidSlot =
                this.generationSlots[ad] ?: BidSlot.INVALID

        /**
         * [AdManagerAd]に対しての入札スロットを返す。
         */
        private fun findManagerSlot(ad: AdManagerAd): BidSlot =
                this.managerSlots[ad] ?: BidSlot.INVALID

        /**
         * [AdMobAd]に対しての入札スロットを返す。
         */
        private fun findMobSlot(ad: AdMobAd): BidSlot =
                this.mobSlots[ad] ?: BidSlot.INVALID

        /**
         * 該当広告枠から紐付く入札情報を返す。
         *
         * @param ad 広告枠
         * @return 入札情報。
         */
        fun fromAd(ad: Ad): BidSlot =
                when (ad) {
                    is TalraZoAd -> findGenerationSlot(ad)
                    is AdManagerAd -> findManagerSlot(ad)
                    is AdMobAd -> findMobSlot(ad)
                    else -> BidSlot.INVALID
                }

        /**
         * 該当広告枠が入札対象かどうかを返す。
         *
         * @param ad 広告枠
         * @return true:入札対象、false:入札対象外。
         */
        fun isBiddable(ad: Ad) = fromAd(ad) != BidSlot.INVALID
    }
}
