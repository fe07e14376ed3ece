package jp.veldalix.gamewith.presentation.screen.post

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.post.submit.ShareOnePostActivity
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J54: text shared from another app opens a new post holding it; sending it puts it in the stand-in's feed. */
@RunWith(RobolectricTestRunner::class)
class ShareOnePostTest {
    @Test
    fun sharedTextIsPostedToTheStandIn() {
        TestEnvironment.prepare()
        val key = TestEnvironment.signIn()
        val app = RuntimeEnvironment.getApplication()
        val text = "shared from another app ${System.nanoTime()}"
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(share, 0)!!.activityInfo.name
        assertEquals(ShareOnePostActivity::class.java.name, target)

        val activity = Robolectric.buildActivity(ShareOnePostActivity::class.java, share.setClassName(app, target)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(text, activity.findViewById<EditText>(R.id.share_post_search_edit).text.toString())
        val send = activity.findViewById<View>(R.id.share_post_action_button)
        assertTrue(send.isEnabled)
        send.performClick()
        for (i in 0 until 100) {
            if (activity.isFinishing) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertTrue(TestEnvironment.stub("/api/v1/app/feed/my_feeds", key).toString().contains(text))
    }
}
