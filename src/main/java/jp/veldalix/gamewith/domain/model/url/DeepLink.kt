package jp.veldalix.gamewith.domain.model.url

/**
 * A type which represents the internal URI format
 */
interface DeepLink
