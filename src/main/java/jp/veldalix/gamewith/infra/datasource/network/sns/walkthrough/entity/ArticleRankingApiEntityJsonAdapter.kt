/*
 * Reads and writes ArticleRankingApiEntity as a JSON object whose only known key is articles. The
 * list is handled by an adapter for List<ArticleEntity> taken from the Moshi instance passed in.
 * Other keys are skipped, and a null or missing list throws.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleRankingApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleRankingApiEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("articles")
  
  /**
   * The element type is built with Types.newParameterizedType because a plain Class literal cannot
   * carry List's type argument. Moshi then uses the ArticleEntity adapter for each element.
   */
  private val listAdapter: JsonAdapter<List<ArticleRankingApiEntity.ArticleEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ArticleRankingApiEntity.ArticleEntity::class.java), emptySet(), "articles")
  
  override fun toJson(writer: JsonWriter, value: ArticleRankingApiEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articles")
    listAdapter.toJson(writer, value.articles)
    writer.endObject()
  }
  
  override fun fromJson(reader: JsonReader): ArticleRankingApiEntity {
    reader.beginObject()
    var articles: List<ArticleRankingApiEntity.ArticleEntity>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // "articles": null throws here, while an empty array gives an empty list.
        0 -> articles = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articles", "articles", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {} throws a missing-property error for articles. {"articles":[],"x":1} gives an empty list,
    // and x is skipped.
    return ArticleRankingApiEntity(
        articles = articles ?: throw Util.missingProperty("articles", "articles",
            reader)
    )
  }
  
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("ArticleRankingApiEntity").append(')')
  }
}
