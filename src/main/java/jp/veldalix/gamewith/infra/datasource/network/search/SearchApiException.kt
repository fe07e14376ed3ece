package jp.veldalix.gamewith.infra.datasource.network.search

import retrofit2.HttpException

/**
 * ゲーム攻略検索APIにおける（アプリで補足すべき）エラー情報
 *
 * @property httpException 通信において発生したHttpException
 * @property errors HttpExceptionのレスポンスボディから変換したRESTエラー情報
 */
internal class SearchApiException(val httpException: HttpException,
                                  val errors: List<SearchApiError>?) : Throwable(httpException)
