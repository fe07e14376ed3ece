package jp.veldalix.gamewith.presentation.screen.firstview

import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.StubServer
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J33: an article URL opens the first view, which shows the article in FirstViewFragment. */
@RunWith(RobolectricTestRunner::class)
class FirstViewActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    @Test
    fun anArticleUrlShowsTheArticleFragment() {
        val url = WalkthroughArticleUrl(Uri.parse("https://guide.example/game/9/article/1"))
        val intent = FirstViewActivity.createIntent(RuntimeEnvironment.getApplication(), url)
        val activity = Robolectric.buildActivity(FirstViewActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is FirstViewFragment)
    }

    @Test
    fun withoutAnArticleTheScreenCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FirstViewActivity::class.java)
        val activity = Robolectric.buildActivity(FirstViewActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }
}
