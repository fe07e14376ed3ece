/*
 * Empty marker event class that carries no data, kept by @Keep.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep

@Keep
class AdRewardCompletedEvent
