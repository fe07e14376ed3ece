/*
 * Builds ProfileViewModel with a reflective UserRepository fake and the real
 * EarnPointRepositoryImpl, calls onCreate with a bare lifecycle owner and reads the URL and
 * redirect events it emits. The expected URLs are built from AppConfig's configured server URL, so
 * the checks hold whatever that value is.
 */
package jp.veldalix.gamewith.presentation.screen.profile

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import com.chibatching.kotpref.b_2
import earnpoint.data.EarnPointRepositoryImpl
import java.lang.reflect.Proxy
import jp.veldalix.gamewith.domain.model.user.User
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.preferences.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile tab shows the user's own profile page, or the guest login page. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    /**
     * The registry is never moved to another state; the owner is only passed to onCreate.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle: Lifecycle = LifecycleRegistry(this)
    }

    private fun viewModel(user: User): ProfileViewModel {
        // Called with the application before the view model is built.
        b_2.a(RuntimeEnvironment.getApplication())
        // Only getCurrentUser is answered; any other method throws IllegalStateException with that
        // method's name.
        val users = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
            if (method.name == "getCurrentUser") user else error(method.name)
        } as UserRepository
        return ProfileViewModel(users, EarnPointRepositoryImpl())
    }

    @Test
    fun loggedInUserSeesTheirProfile() {
        val viewModel = viewModel(User.create("42", "key"))
        viewModel.onCreate(owner)
        // For id 42, the expected URL is the server URL followed by /user/profile/42.
        assertEquals(AppConfig.AppApiServerUrlConfig.serverUrl.value + "/user/profile/42", viewModel.urlEvent.value)
        assertFalse(viewModel.hasEarnPoints())
    }

    @Test
    fun guestSeesTheLoginPage() {
        val viewModel = viewModel(User.getEmpty())
        viewModel.onCreate(owner)
        assertEquals(AppConfig.AppApiServerUrlConfig.serverUrl.value + "/user/login?_tcode=guest", viewModel.urlEvent.value)
    }

    @Test
    fun otherLinksRedirectBackToTheProfile() {
        val viewModel = viewModel(User.create("42", "key"))
        viewModel.onUrlSelected("https://elsewhere.example/page")
        // The redirect event carries Unit, so a value of Unit shows that it fired.
        assertEquals(Unit, viewModel.redirectEvent.value)
    }
}
