/*
 * Marker type for domain values; it declares no members.
 */
package jp.veldalix.gamewith.domain.model

interface ValueObject
