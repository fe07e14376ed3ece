/*
 * Common interface: each implementer reports its ItemViewType, so callers can tell items of
 * different classes apart.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity

interface MonstEntity {
    // 型を判断するプロパティ
    val itemViewType: ItemViewType
}
