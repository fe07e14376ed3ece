/*
 * Event with no data; as a plain class, its instances compare by identity.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep

@Keep
class ShowVampAdEvent
