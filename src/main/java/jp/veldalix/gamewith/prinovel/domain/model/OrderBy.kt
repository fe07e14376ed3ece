/*
 * Two sort orders that the domain layer can choose between.
 */
package jp.veldalix.gamewith.prinovel.domain.model

enum class OrderBy {
    BY_DATA,
    BY_VALUE,
    ;
}
