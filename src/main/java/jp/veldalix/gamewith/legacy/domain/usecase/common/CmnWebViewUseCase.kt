/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.common

interface CmnWebViewUseCase
