package jp.veldalix.gamewith.infra.datasource.network.search

/**
 * APIレスポンスのエラーボディを[ErrorsEntity] から変換したエラー情報
 */
internal class SearchApiError(private val code: Int,
                              private val message: String)
