package jp.veldalix.gamewith.start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.domain.model.user.User
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import jp.veldalix.gamewith.StubServer
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** J83-J93: links open onboarding through the manifest, which sends a signed-in user to the linked screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val app get() = RuntimeEnvironment.getApplication() as GameWithApplication

    @Before
    fun signIn() {
        TestEnvironment.prepare()
        // a user that the stand-in server knows, registered as the app registers a guest
        val register = URL("http://127.0.0.1:${StubServer.PORT}/api/v1/app/user/register").openConnection() as HttpURLConnection
        register.requestMethod = "POST"
        register.doOutput = true
        register.setRequestProperty("X-GameWith-App-Android-Token-V2", "test-device-token")
        register.outputStream.close()
        val result = JSONObject(register.inputStream.bufferedReader().readText()).getJSONObject("result")
        app.userRepository.updateUser(User.create(result.getString("user_id"), result.getString("authorization_key"))).blockingAwait()
    }

    private fun follow(url: String): Intent {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        assertEquals(OnboardingActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        link.setClassName(app, OnboardingActivity::class.java.name)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun browserOpenShowsThePageInTheApp() {
        val next = follow("gamewith://browser/open?url=" + Uri.encode("https://portal.example/help"))
        assertEquals(CmnWebViewActivity::class.java.name, next.component!!.className)
        assertEquals("https://portal.example/help", next.getStringExtra("key_url"))
    }

    @Test
    fun notificationsLinkOpensTheTabAndSearchLinkTheSearch() {
        val tab = follow("gamewith://notifications/sns")
        assertEquals(MainActivity::class.java.name, tab.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(MainTransition.From.SomethingUrl("gamewith://notifications/sns"), tab.getParcelableExtra<MainTransition.From>("EXTRA_TRANSITION"))

        assertEquals(SearchActivity::class.java.name, follow("gamewith://search?word=abc").component!!.className)
    }
}
