/*
 * Declares an empty repository interface for authorization, with no members.
 */
package jp.veldalix.gamewith.legacy.domain.repository

interface AuthorizationRepository
