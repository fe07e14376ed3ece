package jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity

/**
 * The kinds of rows in the Monster Strike schedule list.
 */
enum class ItemType {
    SECTION,
    CONTENT,
    QUEST,
    EMPTY,
    ADS,
}
