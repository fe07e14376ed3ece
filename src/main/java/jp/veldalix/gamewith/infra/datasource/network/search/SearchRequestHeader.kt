/*
 * Sealed header types that pair fixed header names with values; the keys equal the @Header names
 * in SearchApi.
 */
package jp.veldalix.gamewith.infra.datasource.network.search

import jp.veldalix.gamewith.infra.datasource.network.HttpRequestHeader

/**
 * ゲーム攻略検索API用のリクエストヘッダ情報
 * 基本的に[TimestampHeader]（タイムスタンプ）がわかれば[RequestTokenHeader]（リクエストトークン）は導出できる
 */
sealed class SearchRequestHeader : HttpRequestHeader {

  class TimestampHeader(override val value: String): SearchRequestHeader() {
    override val key = "X-GAMEWITH-TIMESTAMP"

    /**
     * An empty companion lets extension functions be declared on TimestampHeader.Companion.
     */
    companion object;
  }

  class RequestTokenHeader(override val value: String): SearchRequestHeader() {
    override val key = "X-GAMEWITH-REQUEST-TOKEN"

    companion object;
  }
}
