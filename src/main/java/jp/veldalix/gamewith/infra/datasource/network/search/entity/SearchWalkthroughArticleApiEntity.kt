package jp.veldalix.gamewith.infra.datasource.network.search.entity

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 攻略記事の検索APIとして使うEntityクラス。
 * @param result 記事エンティティのリスト。
 * @param paging ページネーション情報。
 */
@JsonClass(generateAdapter = true)
data class SearchWalkthroughArticleApiEntity(val result: List<ArticleEntity>, val paging: PagingEntity) {
    /**
     * 攻略記事のエンティティクラス。
     * @param id 記事のID。
     * @param title 記事のタイトル。
     * @param updatedAt 記事の更新日時。
     * @param url 記事のURL。
     * @param score 記事のスコア。
     * @param image 記事のサムネイル画像。
     */
    @JsonClass(generateAdapter = true)
    data class ArticleEntity(val id: Int,
                             val title: String,
                             @Json(name = "updated_at") val updatedAt: Long,
                             val url: String,
                             val score: String,
                             val image: ImageEntity) {
        /**
         * 攻略記事のサムネイル画像のエンティティクラス。
         * @param square 正方形サイズの画像URI。
         * @param rectangle 矩形サイズの画像URI。
         */
        @JsonClass(generateAdapter = true)
        data class ImageEntity(val square: Uri? = null, val rectangle: Uri? = null)
    }

    /**
     * ページネーションのエンティティクラス。
     * @param prev 一つ前の検索へのURL。
     * @param next 一つ後の検索へのURL。
     */
    @JsonClass(generateAdapter = true)
    data class PagingEntity(val prev: Uri?, val next: Uri?)
}
