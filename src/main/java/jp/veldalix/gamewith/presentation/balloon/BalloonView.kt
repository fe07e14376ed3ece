package jp.veldalix.gamewith.presentation.balloon

import android.net.Uri
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.OGP

/**
 * Balloonのview
 */
interface BalloonView {
    /**
     * Balloonを登録
     * @param tabKey タブキー
     * @param url URL
     * @param ogpValues OGP画像情報
     */
    fun registerBalloon(tabKey: String, url: Uri, ogpValues: OGP.Values)
}
