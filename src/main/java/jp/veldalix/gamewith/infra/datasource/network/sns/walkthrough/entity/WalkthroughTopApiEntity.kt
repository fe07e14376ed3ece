package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 攻略ページの情報
 *
 * @param coverImageUrl カバー画像の URL
 * @param announcements お知らせリスト
 * @param globalMenu どの攻略ページでも共通して出すメニュー項目のリスト
 * @param articleRanking 攻略ページに表示するランキング情報
 * @param articleListUrl 記事一覧の URL
 * @param headerVideo 画面上部に表示する動画の情報
 */
@JsonClass(generateAdapter = true)
data class WalkthroughTopApiEntity(
    @Json(name = "cover_image_url") val coverImageUrl: String?,
    val announcements: List<AnnouncementEntity>?,
    @Json(name = "global_menu") val globalMenu: List<GlobalMenuEntity>?,

    @Json(name = "article_ranking") val articleRanking: ArticleRankingEntity?,

    @Json(name = "article_list_url") val articleListUrl: String?,
    @Json(name = "header_video") val headerVideo: HeaderVideoEntity?
) {
    /**
     * お知らせリスト
     *
     * @param text 表示テキスト
     * @param url 遷移先 URL
     * @param thumbnailImageUrl サムネイル画像の URL
     */
    @JsonClass(generateAdapter = true)
    data class AnnouncementEntity(
        val text: String,
        val url: String,
        @Json(name = "thumbnail_image_url") val thumbnailImageUrl: String
    )

    /**
     * 共通メニュー
     *
     * @param title タイトル
     * @param url 遷移先 URL
     * @param thumbnailImageUrl サムネイル画像の URL
     */
    @JsonClass(generateAdapter = true)
    data class GlobalMenuEntity(
        val title: String,
        val url: String,
        @Json(name = "thumbnail_image_url") val thumbnailImageUrl: String
    )

    /**
     * 攻略ページに表示するランキング情報
     *
     * @param articles ランキングリスト
     * @param url リンク URL
     */
    @JsonClass(generateAdapter = true)
    data class ArticleRankingEntity(
        val articles: List<ArticlesObjectEntity>?,
        val url: String
    ) {
        /**
         * ランキングリスト
         *
         * @param typeId Article か Insertion のどちらか
         * @param article ランキング項目
         * @param insertion 広告
         */
        @JsonClass(generateAdapter = true)
        data class ArticlesObjectEntity(
            @Json(name = "type_id") val typeId: ArticlesObjectType = ArticlesObjectType.Unknown,
            val article: ArticleEntity?,
            val insertion: InsertionEntity?
        ) {
            /**
             * ランキングリスト: タイプ
             */
            enum class ArticlesObjectType {
                /**
                 * Constants are matched by their JSON names "1" and "2", not by their Kotlin
                 * names, so renaming Id1 or Id2 changes nothing on the wire.
                 */
                @Json(name = "1")
                Id1,

                @Json(name = "2")
                Id2,

                /**
                 * Unknown is the default for typeId in ArticlesObjectEntity, so a missing type_id
                 * yields Unknown instead of failing. An explicit null still fails, because typeId
                 * is non-null.
                 */
                Unknown
            }

            /**
             * ランキング項目
             *
             * @param title タイトル
             * @param url 遷移先 URL
             * @param thumbnailImageUrl サムネイル画像
             * @param updatedAt 更新日時
             */
            @JsonClass(generateAdapter = true)
            data class ArticleEntity(
                val title: String,
                val url: String,
                @Json(name = "thumbnail_image_url") val thumbnailImageUrl: String,
                @Json(name = "updated_at") val updatedAt: Long
            )

            /**
             * 広告
             *
             * @param typeId 広告タイプ
             * @param ad 広告情報
             */
            @JsonClass(generateAdapter = true)
            data class InsertionEntity(
                @Json(name = "insertion_type_id") val typeId: InsertionType = InsertionType.Unknown,
                val ad: AdEntity?
            ) {
                /**
                 * 広告タイプ
                 */
                enum class InsertionType {
                    /**
                     * insertion_type_id "1" reads as Id1 and is written back as "1".
                     */
                    @Json(name = "1")
                    Id1,
                    /**
                     * Unknown is the default for InsertionEntity.typeId, so a missing
                     * insertion_type_id yields Unknown. An explicit null fails because the
                     * property is non-null, while a missing or null ad is accepted as null.
                     */
                    Unknown
                }

                /**
                 * 広告情報
                 *
                 * @param unitId ユニットID
                 */
                @JsonClass(generateAdapter = true)
                data class AdEntity(
                    @Json(name = "unit_id") val unitId: String?
                )
            }
        }
    }
}
