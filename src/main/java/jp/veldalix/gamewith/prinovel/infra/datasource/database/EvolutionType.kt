/*
 * Lists the evolution kinds, with an All member alongside the three specific ones.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

enum class EvolutionType {
    EVOLUTION,
    APOTHEOSIS,
    JYUUSINNKA,
    All,
    ;
}
