package jp.veldalix.gamewith.presentation.screen.post

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.tabs.TabLayout
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.presentation.screen.images.zoom.ImageZoomActivity
import jp.veldalix.gamewith.presentation.screen.post.submit.ShareOnePostActivity
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Text shared from another app opens a new post holding it; sending it puts it in the stand-in's feed. */
@RunWith(RobolectricTestRunner::class)
class ShareOnePostTest {
    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    /** The shared text goes out with a picked image (which opens zoomed) and the game chosen on the chip. */
    @Test
    fun sharedTextIsPostedToTheStandIn() {
        val key = Composer.signInWithGameProfiles()
        val app = RuntimeEnvironment.getApplication()
        val text = "shared from another app ${System.nanoTime()}"
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(share, 0)!!.activityInfo.name
        assertEquals(ShareOnePostActivity::class.java.name, target)

        val activity = TestEnvironment.open(Robolectric.buildActivity(ShareOnePostActivity::class.java, share.setClassName(app, target))).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(text, activity.findViewById<EditText>(R.id.share_post_search_edit).text.toString())
        activity.findViewById<View>(R.id.share_post_share_icon).performClick()
        Composer.pickImage(activity)
        activity.findViewById<View>(R.id.share_post_icon_6).performClick()
        Composer.zoomShowsThePickedImage(activity)
        activity.findViewById<View>(R.id.share_post_menu_layout_1).performClick()
        Composer.chooseGame(activity.findViewById(R.id.share_post_title_text))
        val send = activity.findViewById<View>(R.id.share_post_action_button)
        assertTrue(send.isEnabled)
        send.performClick()
        Composer.awaitPosted(activity, key, text)
    }
}

/** What the composer tests share: the user, the system's photo picker, the zoom, the game chip, the stand-in's feed. */
object Composer {
    private const val GAME = "モンスト"
    private val app get() = RuntimeEnvironment.getApplication()

    fun <T> await(value: () -> T?): T {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    private fun View.tree(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).tree() } } ?: emptySequence())

    /** A member of game 9's community whose SNS tab has loaded the game profiles that the composers list. */
    fun signInWithGameProfiles(): String {
        TestEnvironment.prepare()
        val key = TestEnvironment.signIn()
        TestEnvironment.stub("/api/v1/app/community/join", key, "POST", """{"search_game_id": "9"}""")
        AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.SNS.key)
        val main = TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, MainTransition.From.Any))).get()
        await { main.findViewById<TabLayout>(R.id.tab_layout)?.takeIf { it.tabCount == 2 } }
        return key
    }

    /** The system's photo picker, open in [activity], hands back one image. */
    fun pickImage(activity: Activity) {
        val uri = Uri.parse("content://picked.images/1")
        Robolectric.setupContentProvider(PickedImages::class.java, "picked.images")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { app.resources.openRawResource(R.drawable.post_add_images) }
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The zoom screen that a tap on the picked image opened shows the image, not its spinner. */
    fun zoomShowsThePickedImage(activity: Activity) {
        val intent = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == ImageZoomActivity::class.java.name }
        val zoom = TestEnvironment.open(Robolectric.buildActivity(ImageZoomActivity::class.java, intent)).get()
        assertEquals(View.VISIBLE, await { zoom.window.decorView.tree().firstOrNull { it is PhotoView } }.visibility)
    }

    /** Picks the game of game 9 in the open game list; the chip [label] names it. */
    fun chooseGame(label: TextView) {
        shadowOf(Looper.getMainLooper()).idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView.tree().filterIsInstance<ListView>().first()
        assertEquals(2, list.adapter.count)
        list.performItemClick(list, 1, 1L)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GAME, label.text.toString())
    }

    /** [activity] closes once the stand-in holds the post: its [text], one image, game 9. */
    fun awaitPosted(activity: Activity, key: String, text: String) {
        runCatching { await { activity.isFinishing.takeIf { it } } }.onFailure {
            val dialog = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text
            throw AssertionError("not sent: dialog $dialog, toast ${ShadowToast.getTextOfLatestToast()}, feed ${TestEnvironment.stub("/api/v1/app/feed/my_feeds", key)}", it)
        }
        val feeds = TestEnvironment.stub("/api/v1/app/feed/my_feeds?search_game_id=9", key).getJSONObject("result").getJSONArray("feeds")
        // the posts, not the feed's native-ad rows
        val post = (0 until feeds.length()).map { feeds.getJSONObject(it) }.filter { it.has("post") }.map { it.getJSONObject("post") }
            .single { it.getJSONObject("content").getString("body") == text }
        assertEquals(1, post.getJSONObject("content").getJSONArray("images").length())
    }

    /** Stands in for the photo picker's provider: the name of the one image it hands out (a PNG of the app's resources). */
    class PickedImages : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf<Any>("picked.png")) }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
