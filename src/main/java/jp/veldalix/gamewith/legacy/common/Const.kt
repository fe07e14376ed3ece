/*
 * Holds shared constants: one compiled URL regex and enums that pair each case with the string or
 * integer code it stands for. Code that maps a code back to a case must compare against that
 * field, not the enum name or ordinal. NotifyType is the only enum here with a lookup from code to
 * case.
 */
package jp.veldalix.gamewith.legacy.common

import java.util.regex.Pattern

interface Const {

    companion object {
        /**
         * Compiled once in the companion and shared. A match needs a scheme, "://" and at least
         * one character from the class. The final class is the same set, so the greedy run backs
         * off one character to let the match end on it.
         */
        val pattern: Pattern = Pattern.compile("(https?|http?|ftp|file)://[a-zA-Z0-9-\u3041-\u309e-\u30fc-\u9fa0-\u30a1-\u30f6-\uff61-\uff9f+*\$&@#/%?=~_|!:,.;]*[a-zA-Z0-9-\u3041-\u309e-\u30fc-\u9fa0-\u30a1-\u30f6-\uff61-\uff9f+*\$&@#/%?=~_|!:,.;]")
    }

    /**
     * Code compares against the type string, not the case name; GAME_PROFILE's string, for
     * instance, has no underscore.
     */
    enum class TutorialType(val type: String) {
        RECOMMEND("recommend"),
        PROFILE_IMAGE("profile_image"),
        INTRODUCTION("introduction"),
        GAME_PROFILE("gameprofile"),
        FIRST_POST("first_post")
    }

    enum class NativeAdLoadStatusType {
        NO_LOAD,
        LOADING,
        LOADED
    }

    /**
     * The ids skip numbers (1, 4 and 10 have no case), so typeId can't be derived from ordinal.
     */
    enum class ClassType(val typeId: Int) {
        MAIN(0),
        ONE_POST(2),
        POST_DETAIL(3),
        COMMUNITY(5),
        PUSH(6),
        TUTORIAL_WEB_VIEW(7),
        COMMUNITY_DUMMY(8),
        MULTIPLE_IMAGES(9),
        CMN_WEB_VIEW(11),
        GAME_DB_TOP(12)
    }

    enum class LoadType {
        REFRESH,
        FIRST,
        LOADING,
        RE_LOADING
    }

    enum class FeedOrCommentType {
        FEED,
        COMMENT
    }

    /**
     * Codes are strings and not in declaration order; RECOMMEND_INSERTION is "1" though it is
     * declared last.
     */
    enum class FeedInsertionType(val feedInsertionType: String) {
        INSERTION_FEED("5"),
        NATIVE_AD_INSERTION("3"),
        RECOMMEND_INSERTION("1")
    }

    /**
     * Codes jump from "6" to "10", so compare against postType, never ordinal.
     */
    enum class PostType(val postType: String) {
        PLAIN("1"),
        QUESTION("2"),
        ANSWER("3"),
        PRE_REGISTRATION("5"),
        USER_REVIEW("6"),
        TOPIC("10")
    }

    enum class ViewType(val viewType: Int) {
        HEADER(1),
        FOOTER(2),
        NATIVE_AD(3),
        RECOMMEND(4),
        PLAIN(5),
        QUESTION(6),
        ANSWER(7),
        PRE_REGISTRATION(8),
        USER_REVIEW(9),
        TOPIC(10),
        COMMENT(11),
        COMMUNITY_JOIN_MEMBER_HEADER(12),
        COMMUNITY_USER_HEADER(13),
        COMMUNITY_JOIN_ANNOUNCEMENT(14),
        COMMUNITY_JOIN_GRADATION(15),
        MENU_DRAWER_LIST(16),
        CONTINUE_LIST(17)
    }

    /**
     * The bottom tabs, for events aimed at one tab.
     */
    enum class ActivatedTabType {
        SNS,
        GAME_CAPTURE,
        NEW_GAME_INFO,
        NOTIFICATIONS,
        PROFILE
    }

    enum class AttributeType(val typeId: String) {
        TEXT("1"),
        OGP("2"),
        IMAGE("3")
    }

    enum class NotifyType(val type: String) {
        LIKE("like"),
        COMMENT("comment"),
        FOLLOW("follow"),
        GAME_RELEASE("game_release"),
        REPLY_COMMENT("reply_comment"),
        WALKTHROUGH_EVENT("walkthrough_event"),
        WALKTHROUGH_NEW_TITLE("walkthrough_new_title"),
        SEARCH_NEWS_EXTRA("search_news_extra"),
        SEARCH_NEWS_WEEK("search_news_week"),
        SEARCH_NEWS_DAILY("search_news_daily"),
        ANNOUNCEMENT("announcement"),
        SEGMENT_NEW_TITLE("segment_new_title"),
        SEGMENT_WALKTHROUGH("segment_walkthrough");

        companion object {
            /**
             * Scans values() in declaration order and returns the first case whose type equals the
             * argument exactly, case-sensitively. A string matching no case yields null.
             */
            fun fromType(type: String): NotifyType? {
                values().forEach {
                    if (it.type == type) {
                        return it
                    }
                }
                return null
            }
        }
    }

    enum class GalleryDisplayType(val type: String) {
        ALL("ギャラリー"),
        SCREEN_SHOTS("ScreenShots"),
        PICTURES("Pictures"),
        DOWNLOAD("Download"),
        CAMERA("Camera")
    }
}
