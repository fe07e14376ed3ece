/*
 * Same shape as FollowCompleteEvent but a distinct type, so the two never compare equal.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FollowDoneEvent(val event: FollowConfirmEvent) : Serializable
