/*
 * Four load states: not started, loading, paused and already loaded.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity

enum class AdgLoadStatus {
    STATUS_NOT_START,
    STATUS_LOADING,
    STATUS_PAUSED,
    STATUS_ALREADY_LOADED
}
