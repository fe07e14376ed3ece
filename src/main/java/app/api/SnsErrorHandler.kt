/*
 * Turns SNS API errors into app-wide bus events. Only errors whose type is AuthorizationException
 * count as handled: code 1 requests logout, 2 reports a ban, and 3 a penalty. CommonErrorEntity
 * values are first converted to SNSApiError, so both public entry points share one decision.
 */
package app.api

import app.event.UserBanEvent
import app.event.UserLogoutRequestEvent
import app.event.UserPenaltyEvent
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.exception.SNSApiException
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * SNS系APIのエラーハンドリング処理
 */
object SnsErrorHandler {
  /**
   * 共通エラーをハンドリングする
   * @return true:ハンドリング済/false:ハンドリングされていない
   */
  fun handleError(error: SNSApiException.SNSApiError): Boolean {
    if (error.type == "AuthorizationException") {
      // Any other code, including 0, is still reported as handled, but no event is posted.
      when (error.code) {
        1 -> {
          Bus.post(UserLogoutRequestEvent)
          return true
        }
        2 -> {
          Bus.post(UserBanEvent)
          return true
        }
        3 -> {
          Bus.post(UserPenaltyEvent)
          return true
        }
        else -> return true
      }
    } else {
      return false
    }
  }

  /**
   * Code text that isn't a number, such as "abc", becomes 0 and lands in the silent else branch of
   * handleError. The fourth argument is always 0.
   */
  private fun toSnsApiException(entity: CommonErrorEntity): SNSApiException.SNSApiError =
          SNSApiException.SNSApiError(
                  entity.message,
                  entity.type,
                  entity.code.toIntOrNull() ?: 0,
                  0
          )

  /**
   * 共通エラー（CommonErrorEntity）をハンドリングする
   * @return true:ハンドリング済/false:ハンドリングされていない
   */
  fun handleCommonError(entity: CommonErrorEntity): Boolean =
          handleError(toSnsApiException(entity))
}
