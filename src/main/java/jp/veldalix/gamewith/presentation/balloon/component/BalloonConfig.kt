package jp.veldalix.gamewith.presentation.balloon.component

/**
 * Holds the sizes and placement of a balloon. Values stay 0, LEFT, TOP or false until a subclass
 * sets them.
 */
abstract class BalloonConfig {

    /**
     * バルーン全体の幅
     *
     * 単位: px?
     */
    @Suppress("PropertyName")
    var balloonWidth: Int = 0

    /**
     * バルーン全体の高さ
     *
     * 単位: px?
     */
    var balloonHeight: Int = 0

    /** バルーンの水平上の位置 */
    var initialHorizontalPosition: InitialHorizontalPosition = InitialHorizontalPosition.LEFT

    /** バルーンの垂直上の位置 */
    var initialVerticalPosition: InitialVerticalPosition = InitialVerticalPosition.TOP

    /**
     * 上マージン
     *
     * 単位: px?
     */
    var topMargin: Int = 0

    /** dashed lineのスペース */
    @Suppress("PropertyName")
    var strokeSpacing: Int = 0

    /**
     * 矢印の横幅
     *
     * 単位: px?
     */
    var arrowWidth: Int = 0

    /**
     * 矢印の高さ
     *
     * 単位: px?
     */
    var arrowHeight: Int = 0

    /**
     * 左右に端が接してはいけないマージン値
     *
     * 単位: px?
     */
    var arrowMargin: Int = 0

    /**
     * 矢印の余裕(padding)
     *
     * 単位: px?
     */
    var arrowPadding: Int = 0

    /** 閉じる操作を受け入れるか */
    var isCancelable: Boolean = false
}
