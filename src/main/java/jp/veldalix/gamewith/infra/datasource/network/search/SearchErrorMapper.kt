/*
 * Converts a parsed error body into a SearchApiError list, one per entry and in the same order,
 * copying code and message.
 */
package jp.veldalix.gamewith.infra.datasource.network.search

import jp.veldalix.gamewith.infra.datasource.network.search.entity.ErrorsEntity

/**
 * APIエラーボディから変換した[ErrorsEntity] をアプリで扱うエラー情報に変換するためのマッパー
 */
internal object SearchErrorMapper {

  /**
   * An empty errors array gives an empty list, unlike the null used when no body parsed.
   */
  fun toErrors(errors: ErrorsEntity): List<SearchApiError> =
      errors.errors.map(::toError)

  fun toError(error: ErrorsEntity.ErrorEntity): SearchApiError =
      SearchApiError(error.code, error.message)
}
