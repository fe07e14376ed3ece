/*
 * Declares an empty repository interface with no members to implement.
 */
package jp.veldalix.gamewith.domain.repository

interface DeviceRepository
