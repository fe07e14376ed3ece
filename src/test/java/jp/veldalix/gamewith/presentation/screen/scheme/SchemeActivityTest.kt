/*
 * Runs SchemeActivity once per link and checks the screen it starts. open asserts that the
 * activity finishes and that any started intent carries exactly the new-task and clear-task flags.
 * All the checks share one process, so their order counts: the first null link finds no other
 * screen running, while the last one comes after screens that the earlier calls left undestroyed.
 */
package jp.veldalix.gamewith.presentation.screen.scheme

import android.content.Intent
import android.net.Uri
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The link trampoline opens each kind of link's screen in a new task and closes itself. */
@RunWith(RobolectricTestRunner::class)
class SchemeActivityTest {

    private fun open(link: String?): Intent? {
        val intent = Intent(RuntimeEnvironment.getApplication(), SchemeActivity::class.java)
            .setData(link?.let { Uri.parse(it) })
        val activity = Robolectric.buildActivity(SchemeActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        // Returns null when nothing was started; the flags must equal the two flags exactly, so
        // any extra flag fails the assert.
        return shadowOf(activity).nextStartedActivity
            ?.also { assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, it.flags) }
    }

    private fun url(intent: Intent?) =
        (intent!!.getParcelableExtra<MainTransition.From>("EXTRA_TRANSITION") as MainTransition.From.SomethingUrl).url

    @Test
    fun eachLinkKindOpensItsScreen() {
        TestEnvironment.prepare() // the app counts its activities from the process start on
        // No link while no other screen runs: the main screen.
        assertEquals(MainActivity::class.java.name, open(null)?.component?.className)
        // The three gamereview links are passed on whole as the transition's URL.
        assertEquals("gamewith://gamereview/app", url(open("gamewith://gamereview/app")))
        assertEquals("gamewith://gamereview/ps4", url(open("gamewith://gamereview/ps4")))
        assertEquals("gamewith://gamereview/switch", url(open("gamewith://gamereview/switch")))
        assertEquals(FirstViewActivity::class.java.name, open("https://guide.example/monst/123")?.component?.className)
        assertEquals(FirstViewActivity::class.java.name, open("https://guide.example/article/show/1")?.component?.className)
        val web = open("https://other.example/page")
        assertEquals(CmnWebViewActivity::class.java.name, web?.component?.className)
        // Any other web link goes to the web view screen, with the link stored under key_url.
        assertEquals("https://other.example/page", web?.getStringExtra("key_url"))
        val multi = open("gamewith://monst_multi")
        assertEquals(OnboardingActivity::class.java.name, multi?.component?.className)
        // The multi link reaches the onboarding screen through the intent's action.
        assertEquals("ACTION_MONST_MULTI", multi?.action)
        assertEquals(MainActivity::class.java.name, open("gamewith://top")?.component?.className)
        // No link while the app runs (the screens opened above are not destroyed): nothing opens.
        assertEquals(null, open(null))
    }
}
