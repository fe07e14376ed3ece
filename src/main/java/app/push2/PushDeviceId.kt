/*
 * Wraps a push device id string; of maps an empty string to one shared EMPTY instance, so isEmpty
 * can test by identity.
 */
package app.push2

import jp.veldalix.gamewith.domain.model.ValueObject

class PushDeviceId private constructor(val value: String) : ValueObject {
    val isEmpty: Boolean
        get() = this === EMPTY

    companion object {
        private val EMPTY = PushDeviceId("")

        fun of(pushDeviceId: String): PushDeviceId =
            if (pushDeviceId.isEmpty()) {
                empty()
            } else PushDeviceId(pushDeviceId)

        fun empty(): PushDeviceId = EMPTY
    }
}
