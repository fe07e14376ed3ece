/*
 * Wraps a push device token the same way, mapping empty strings to one shared EMPTY instance so
 * that isEmpty can check by identity.
 */
package app.push2

import jp.veldalix.gamewith.domain.model.ValueObject

class PushDeviceToken private constructor(val value: String) : ValueObject {
    val isEmpty: Boolean
        get() = this === EMPTY

    /**
     * Compares by string value, so two tokens built from the same text are not different.
     */
    fun isDifferentFrom(newPushDeviceToken: PushDeviceToken): Boolean = newPushDeviceToken.value != value

    companion object {
        fun of(pushDeviceToken: String): PushDeviceToken =
            if (pushDeviceToken.isEmpty()) {
                empty()
            } else PushDeviceToken(pushDeviceToken)

        fun empty(): PushDeviceToken = EMPTY

        private val EMPTY = PushDeviceToken("")
    }
}
