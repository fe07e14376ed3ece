/*
 * Selects the thumbnail shape, and with it the image size, for article cards.
 */
package jp.veldalix.gamewith.presentation.screen.search

enum class ThumbnailType {
    /**
     * 正方形のサムネイル
     */
    SQUARE,

    /**
     * 横長の四角いサムネイル
     */
    RECTANGLE
}
