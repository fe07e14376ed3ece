package jp.veldalix.gamewith.presentation.screen.scheme

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme
import jp.veldalix.gamewith.domain.model.url.scheme.GameWithSchemeUrl
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl

/**
 * Turns the link SchemeActivity was started with into the screen it opens: no link opens the main
 * screen (unless the app runs), the game review tops of the app, PS4 and Switch open the new-game
 * tops, an official article opens the first view, gamewith://monst_multi the Monst multi screens,
 * any other web page the common WebView and any other gamewith link the main screen.
 */
@HiltViewModel
class SchemeViewModel @Inject constructor() : ViewModel() {

    data class Link(val type: LinkType, val uri: Uri?)

    private val links = MutableLiveData<Link?>()

    fun getLinks(): LiveData<Link?> = links

    fun handleIntent(intent: Intent) {
        val uri = intent.data
        links.value = Link(linkType(uri), uri)
    }

    private fun linkType(uri: Uri?): LinkType {
        uri ?: return LinkType.NONE
        val review = CustomUrlScheme.GameReview.parseUri(uri)
        return when {
            review?.isApp == true -> LinkType.NEW_GAME_APP_TOP
            review?.isPs4 == true -> LinkType.NEW_GAME_PS4_TOP
            review?.isSwitch == true -> LinkType.NEW_GAME_SWITCH_TOP
            WalkthroughArticleUrl.isWalkthroughArticle(uri) -> LinkType.FIRST_VIEW
            HttpUrl.isHttpUrl(uri) -> LinkType.COMMON_WEB
            GameWithSchemeUrl.isGameWithScheme(uri) && uri.host == "monst_multi" -> LinkType.MONST_MULTI
            else -> LinkType.MAIN
        }
    }
}
