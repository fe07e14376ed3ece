/*
 * Declares a contract for storing one string value and loading a string back.
 */
package jp.veldalix.gamewith.legacy.domain.usecase

interface MainUseCase {
  fun storeValue(value: String)
  fun loadValue(): String
}
