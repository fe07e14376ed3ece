/*
 * Enumerates report reasons, each pairing a numeric id with its own textResId integer.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

enum class MonstAbuseReportReason(val id: Int) {
    CHARACTER_ROB(1) {
        override val textResId = 2131952038
    },
    TOO_MANY_BREAKUP(2) {
        override val textResId = 2131952041
    },
    FALSE_DECLARATION(3) {
        override val textResId = 2131952039
    },
    ROLL_GOOD_JOB(4) {
        override val textResId = 2131952040
    },
    ;

    /**
     * Abstract, so every constant must override it in its own body.
     */
    abstract val textResId: Int
}
