/*
 * Turns gamewith-scheme URIs into typed destinations. Each nested subclass has a companion factory
 * whose parseUri checks scheme, host and sometimes path and query, and returns null when they do
 * not fit. CustomUrlSchemeFactory tries the factories in a fixed order and keeps the first
 * non-null result. Every instance keeps the whole URI text as value. Several subclasses parse that
 * text again on each property access instead of storing its parts.
 */
package jp.veldalix.gamewith.domain.model.url.scheme

import android.net.Uri
import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.URI
import kotlinx.parcelize.Parcelize

/**
 * カスタムスキーマ
 **/
sealed class CustomUrlScheme : URI, ValueObject, Parcelable {

    /**
     * プレイリスト
     *
     * 1. 人気ランキング
     * 2. マンスリーランキング
     * 3. デイリーランキング
     * 4. ユーザー指定のプレイリスト
     **/
    @Parcelize
    class PlayList(
        override val value: String,
        private val playlistId: Int?,
        private val type: Type?
    ) : CustomUrlScheme() {
        fun getPlaylistId(): Int? = playlistId
        fun getType(): Type? = type

        /**
         * Each value is the exact, case-sensitive string expected in the type query parameter.
         */
        enum class Type(val value: String) {
            HALL_OF_FAME("hall_of_fame"),
            POPULAR("popular"),
            POPULAR_DAILY("popular_daily"),
            POPULAR_MONTHLY("popular_monthly");
        }

        companion object PlayListFactory {
            /**
             * The id wins over the type. For ?id=12&type=popular the result has playlistId 12 and
             * type null. For ?id=abc&type=popular the id fails toIntOrNull, so the result has type
             * POPULAR. With no usable id and no known type the result is null.
             */
            fun parseUri(uri: Uri): PlayList? {
                if (uri.scheme != "gamewith") {
                    return null
                }
                if (uri.host != "gamereview") {
                    return null
                }
                if (uri.path != "/playlist") {
                    return null
                }

                val id: Int? = uri.getQueryParameter("id")?.toIntOrNull()
                // The raw string is compared with each enum value, so an unknown type such as
                // "Popular" becomes null.
                val type: Type? = uri.getQueryParameter("type")
                    ?.let { queryType -> Type.values().find { it.value == queryType } }

                return if (id != null) {
                    PlayList(
                        uri.toString(),
                        id,
                        null
                    )
                } else if (type != null) {
                    PlayList(
                        uri.toString(),
                        null,
                        type
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * ゲームレビュー
     **/
    @Parcelize
    class GameReview(
        override val value: String
    ) : CustomUrlScheme() {
        private val path: String?
            get() = Uri.parse(value).path

        val isPs5: Boolean
            get() = path == "/ps5"

        val isPs4: Boolean
            get() = path == "/ps4"

        val isSwitch: Boolean
            get() = path == "/switch"

        val isPc: Boolean
            get() = path == "/pc"

        val isApp: Boolean
            get() = path == "/app"

        val isIntegration: Boolean
            get() = path == "/integration"

        companion object GameReviewFactory {
            /**
             * Accepts any path, or none. Only scheme and host are checked.
             */
            fun parseUri(source: Uri): GameReview? {
                if (source.scheme != "gamewith") {
                    return null
                }

                if (source.host != "gamereview") {
                    return null
                }

                return GameReview(source.toString())
            }

            fun parse(source: String): GameReview? = parseUri(Uri.parse(source))
        }
    }

    @Parcelize
    class AuthorizationUrl(
        override val value: String,
        private val authKey: String,
        private val userId: String
    ) : CustomUrlScheme() {

        fun getAuthKey(): String = authKey
        fun getUserId(): String = userId

        companion object AuthorizationUrlFactory {
            fun parseUri(uri: Uri): AuthorizationUrl? {
                if (uri.scheme != "gamewith") {
                    return null
                }
                if (uri.host != "authorization") {
                    return null
                }

                // Both parameters must be present or the result is null. A parameter that is
                // present with an empty value still passes, since only null is rejected.
                val key: String = uri.getQueryParameter("key") ?: return null
                val userId: String = uri.getQueryParameter("user_id") ?: return null

                return AuthorizationUrl(
                    uri.toString(),
                    key,
                    userId
                )
            }

            fun parse(uri: String): AuthorizationUrl? = parseUri(Uri.parse(uri))
        }
    }

    /**
     * Web 連携
     **/
    @Parcelize
    class BrowserOpen(
        override val value: String,
        private val openUrl: String
    ) : CustomUrlScheme() {

        fun getOpenUrl(): String = openUrl

        companion object BrowserOpenFactory {
            /**
             * Unlike the other factories, this one does not check the scheme. Through
             * CustomUrlSchemeFactory the scheme has already been required to be gamewith, but a
             * direct call accepts any scheme with host browser and path /open.
             */
            fun parseUri(uri: Uri): BrowserOpen? {
                if (uri.host != "browser") {
                    return null
                }
                if (uri.path != "/open") {
                    return null
                }

                val openUrl: String = getUrlParam(uri) ?: return null

                return BrowserOpen(
                    uri.toString(),
                    openUrl
                )
            }

            fun parse(uri: String): BrowserOpen? = parseUri(Uri.parse(uri))

            private fun getUrlParam(uri: Uri): String? {
                // The decoded value of the url parameter, or null when it is absent, which makes
                // parseUri return null.
                return uri.getQueryParameter("url")
            }
        }
    }

    /**
     * 攻略を見る
     **/
    @Parcelize
    class Walkthrough private constructor(
        override val value: String
    ) : CustomUrlScheme() {
        /**
         * Feeds the isSummary and isNews regex checks. The value is non-null-asserted, so reading
         * it throws if the parsed URI has no path.
         */
        private val path: String
            get() = Uri.parse(value).path!!

        private val pathSegments: List<String>
            get() = Uri.parse(value).pathSegments ?: emptyList()

        fun getWalkthroughId(): Int? = pathSegments
            .let { if (it.isEmpty()) null else it[0].toIntOrNull() }

        val isSummary: Boolean
            get() = summaryPattern.matches(path)

        val isNews: Boolean
            get() = newsPattern.matches(path)

        companion object WalkthroughFactory {
            // matches needs the whole path to fit. "/123/summary" matches, while
            // "/123/summary/extra" and "/abc/summary" do not.
            private val summaryPattern = Regex("^/\\d+/summary$")
            private val newsPattern = Regex("^/\\d+/news$")

            // The only way to build a Walkthrough, because the constructor is private. Any path
            // under host walkthrough is accepted.
            fun parseUri(uri: Uri): Walkthrough? {
                if (uri.scheme != "gamewith") {
                    return null
                }
                if (uri.host != "walkthrough") {
                    return null
                }

                return Walkthrough(uri.toString())
            }

            fun parse(url: String): Walkthrough? = parseUri(Uri.parse(url))
        }
    }

    /**
     * プロフィールを見る
     **/
    @Parcelize
    class Profile(
        override val value: String
    ) : CustomUrlScheme() {
        /**
         * Read from the id query parameter on each call. A missing or non-numeric id gives null.
         */
        fun getProfileId(): Int? = Uri.parse(value)
            .getQueryParameter("id")
            ?.toIntOrNull()

        companion object ProfileFactory {
            fun parseUri(source: Uri): Profile? {
                if (source.scheme != "gamewith") {
                    return null
                }

                if (source.host != "profile") {
                    return null
                }

                return Profile(source.toString())
            }

            fun parse(source: String): Profile? = parseUri(Uri.parse(source))
        }
    }

    /**
     * 検索
     **/
    @Parcelize
    class Search(
        override val value: String
    ) : CustomUrlScheme() {
        /**
         * Null when the URI has no word parameter.
         */
        fun getWord(): String? = Uri.parse(value)
            .getQueryParameter("word")

        companion object SearchFactory {
            fun parseUri(source: Uri): Search? {
                if (source.scheme != "gamewith") {
                    return null
                }

                if (source.host != "search") {
                    return null
                }

                return Search(source.toString())
            }
        }
    }

    /**
     * 通知タブ
     **/
    @Parcelize
    class Notifications(
        override val value: String
    ) : CustomUrlScheme() {
        /**
         * Non-null-asserted like in Walkthrough. Each flag below compares it for exact equality,
         * so the three flags cannot be true together.
         */
        private val path: String
            get() = Uri.parse(value).path!!

        val isWalkthrough: Boolean
            get() = "/walkthrough" == path

        val isAnnouncement: Boolean
            get() = "/announcement" == path

        val isSns: Boolean
            get() = "/sns" == path

        companion object NotificationsFactory {
            fun parseUri(source: Uri): Notifications? {
                if (source.scheme != "gamewith") {
                    return null
                }

                if (source.host != "notifications") {
                    return null
                }

                return Notifications(source.toString())
            }

            fun parse(source: String): Notifications? = parseUri(Uri.parse(source))
        }
    }

    /**
     * マルチプレイの募集画面に遷移
     *
     * LINE アプリ内から遷移する場合に利用
     **/
    @Parcelize
    class MonstMultiRecruitForLine(
        override val value: String,
        private val recruitmentId: String
    ) : CustomUrlScheme() {
        fun getRecruitmentId(): String = recruitmentId

        companion object MonstMultiRecruitForLineFactory {
            fun parseUri(url: Uri): MonstMultiRecruitForLine? {
                if (url.scheme != "gamewith") {
                    return null
                }
                if (url.host != "walkthrough") {
                    return null
                }
                if (url.path != "/monst/recruit") {
                    return null
                }

                // A missing id returns null here. An empty id is rejected on the next line, which
                // is stricter than AuthorizationUrl's checks.
                val id = url.getQueryParameter("id") ?: return null
                return if (id.isNotEmpty()) {
                    MonstMultiRecruitForLine(url.toString(), id)
                } else null
            }

            fun parse(url: String): MonstMultiRecruitForLine? = parseUri(Uri.parse(url))
        }
    }

    companion object CustomUrlSchemeFactory {
        fun parse(uri: String): CustomUrlScheme? = parseUri(Uri.parse(uri))

        fun parseUri(uri: Uri): CustomUrlScheme? {
            if (uri.scheme != "gamewith") return null
            return PlayList.parseUri(uri)
                ?: Walkthrough.parseUri(uri)
                ?: GameReview.parseUri(uri)
                ?: Notifications.parseUri(uri)
                ?: BrowserOpen.parseUri(uri)
                ?: AuthorizationUrl.parseUri(uri)
                ?: Profile.parseUri(uri)
                ?: Search.parseUri(uri)
        }
    }
}
