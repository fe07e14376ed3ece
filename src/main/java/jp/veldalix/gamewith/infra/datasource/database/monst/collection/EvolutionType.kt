/*
 * Enum of evolution kinds, with All as an extra fourth constant.
 */
package jp.veldalix.gamewith.infra.datasource.database.monst.collection

enum class EvolutionType {
    EVOLUTION,
    APOTHEOSIS,
    JYUUSINNKA,
    All
}
