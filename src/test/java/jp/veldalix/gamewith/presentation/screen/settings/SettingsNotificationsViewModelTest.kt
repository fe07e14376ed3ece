/*
 * Builds SettingsNotificationsViewModel over dynamic proxies whose answers are picked by method
 * name, then checks two things: a category change made while no push device id is stored never
 * reaches the push repository, and once an id is stored, onResume publishes it, a fetch publishes
 * the settings entity as a success, and a failed update is published as Unit. The proxies append
 * to the shared updates list, so each test can read which category changes reached the repository.
 * The main looper is idled after each call so the results posted there land before the LiveData is
 * read.
 */
package jp.veldalix.gamewith.presentation.screen.settings

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import app.push2.PushDeviceId
import io.reactivex.Observable
import java.io.IOException
import java.lang.reflect.Proxy
import jp.veldalix.gamewith.domain.model.user.User
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.PushRepository
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushSettingsResultEntity
import jp.veldalix.gamewith.presentation.screen.settings.notifications.SettingsNotificationsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result

/** The push switches are read from the server for this device, and a refused change is reported. */
@RunWith(RobolectricTestRunner::class)
class SettingsNotificationsViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Lifecycle owner only handed to onResume; its registry is never moved, so the test calls the
     * lifecycle callback by hand.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle: Lifecycle = LifecycleRegistry(this)
    }
    /**
     * The one entity every fetch returns, so the published data can be compared with it by
     * equality.
     */
    private val settings = PushSettingsResultEntity()
    /**
     * Each updatePushCategory call appends "category=value", for example "comment=false"; an empty
     * list proves no update was sent.
     */
    private val updates = mutableListOf<String>()

    /**
     * Returns a java.lang.reflect.Proxy implementing interface T; every call, Object methods such
     * as toString included, goes to answer with the method name and the raw argument array, which
     * is null for methods without parameters.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Fetch answers with settings, update records its two arguments and then fails with an
     * IOException, tracking returns null for everything, and the user repository serves one user
     * for getCurrentUser and throws on any other call.
     */
    private fun viewModel() = SettingsNotificationsViewModel(
        fake<PushRepository> { name, args ->
            when (name) {
                "fetchPushSettingsCategories" -> Observable.just(settings)
                "updatePushCategory" -> { updates.add("${args!![0]}=${args[1]}"); Observable.error<Any>(IOException("refused")) }
                else -> error(name)
            }
        },
        PushPreferences(context),
        fake<Tracking> { _, _ -> null },
        fake<UserRepository> { name, _ -> if (name == "getCurrentUser") User.create("42", "key") else error(name) }
    )

    @Test
    fun nothingIsSentBeforeTheDeviceIsKnown() {
        val viewModel = viewModel()
        // No device id is stored in this test, so this call must return before updatePushCategory
        // is reached.
        viewModel.updateCategorizedPushSetting("comment", false)
        assertEquals(emptyList<String>(), updates)
    }

    @Test
    fun settingsAreFetchedAndARefusedChangeIsReported() {
        // Written before the view model is built so that onResume finds it.
        PushPreferences(context).pushDeviceId = PushDeviceId.of("device-1")
        val viewModel = viewModel()
        viewModel.onResume(owner)
        assertEquals("device-1", viewModel.categorizedSettingsLiveData.value!!.value)

        viewModel.fetchPushSettings()
        // Delivers the fetch result posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(settings, (viewModel.fetchResultLiveData.value as Result.Success).data)

        // Null here shows the update result is set only by an update call.
        assertNull(viewModel.updateResultLiveData.value)
        viewModel.updateCategorizedPushSetting("comment", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("comment=false"), updates)
        // The IOException from the proxy shows up as Unit on updateResultLiveData; it is not
        // thrown into the test.
        assertEquals(Unit, viewModel.updateResultLiveData.value)
    }
}
