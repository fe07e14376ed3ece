/*
 * Defines fixed strings for event parameter keys, categories and actions. Each constant keeps its
 * string in value, and that can differ from the constant's name.
 */
package jp.veldalix.gamewith.internal.tracking

interface TrackingField {
    /**
     * Values are lowercase snake_case keys, for example TappedItem holds "tapped_item".
     */
    enum class Parameter(val value: String) {
        Category("category"),
        Action("action"),
        TappedItem("tapped_item"),
        Title("title"),
        SearchTerm("search_term"),
        SearchType("search_type"),
        GameTitle("game_title"),
        Url("url"),
        GameId("game_id"),
        ElapseTime("elapse_time"),
        Segment("segment"),
    }

    /**
     * Some values are Japanese text and others ASCII, so compare by value, not by name.
     */
    enum class Category(val value: String) {
        Sns("SNS"),
        Walkthrough("ゲーム攻略"),
        GameReview("新作情報"),
        Notifications("お知らせ"),
        Feed("フィード"),
        Search("検索"),
        Widget("Widget"),
        Member("会員"),
        DrawerMenu("DrawerMenu"),
        Browsing("ブラウジング"),
        Video("動画"),
    }

    enum class Action(val value: String) {
        Clicked("押下"),
        Completed("完了"),
    }
}
