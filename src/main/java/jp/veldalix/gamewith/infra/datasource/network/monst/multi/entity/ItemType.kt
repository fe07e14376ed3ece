/*
 * Maps integer codes to item kinds, with UNKNOWN as the fallback.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

enum class ItemType(val value: Int) {
    UNKNOWN(0),
    EMPTY(1),
    QUEST(2),
    CONNECT_FAILED(3),
    SERVER_MAINTENANCE(4),
    AD(5),
    ;
    companion object {
        /**
         * Example: fromValue(9) matches no constant and returns UNKNOWN.
         */
        fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
