package jp.veldalix.gamewith.domain.model.url

/**
 * URLs that the WebView loads by itself and no handler looks at: blank pages, scripts and inline
 * data.
 */
object ExcludedUrlMatcher {
    private val schemes = listOf("about:", "javascript:", "data:", "blob:")

    fun matches(url: String): Boolean = schemes.any { url.startsWith(it, ignoreCase = true) }
}
