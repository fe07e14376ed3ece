/*
 * Data-free singleton event, kept through code shrinking by the @Keep annotation.
 */
package jp.veldalix.gamewith.domain.model.bus

import androidx.annotation.Keep

@Keep
object UpdateWalkthroughAnnouncementEvent
