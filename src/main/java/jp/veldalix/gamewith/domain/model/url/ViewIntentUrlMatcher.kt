package jp.veldalix.gamewith.domain.model.url

/**
 * URLs that another app opens through an ACTION_VIEW intent: phone, mail, SMS, store and the LINE
 * and Twitter apps.
 */
object ViewIntentUrlMatcher {
    private val schemes = listOf("tel:", "mailto:", "sms:", "market:", "line:", "twitter:")

    fun matches(url: String): Boolean = schemes.any { url.startsWith(it, ignoreCase = true) }
}
