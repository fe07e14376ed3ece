package jp.veldalix.gamewith.start

import android.provider.Settings
import androidx.startup.InitializationProvider
import com.google.firebase.FirebaseApp
import java.net.HttpURLConnection
import java.net.URL
import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.StubServer
import jp.veldalix.gamewith.domain.model.user.User
import org.json.JSONObject
import android.app.Activity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.preferences.IntPreference
import androidx.sqlite.util.ProcessLock

/**
 * What a start test needs before a screen opens: the stand-in server, Firebase and the process lifecycle
 * started as their init providers start them in the app (Robolectric creates no provider of the manifest
 * by itself), the device's ANDROID_ID, which Robolectric leaves unset, and the statics of a new process: the
 * tests share one class loader, so the bus still holds the subscribers of earlier tests' applications and
 * screens (their process lifecycle never stops), the screen flag keeps the last screen shown, and androidx.sqlite
 * keeps its per-name database locks, one of which an earlier test's unfinished database open may still hold.
 */
object TestEnvironment {
    fun prepare() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val subscribers = Bus::class.java.getDeclaredField("compositeDisposableMap\$delegate").apply { isAccessible = true }
        ((subscribers.get(null) as Lazy<*>).value as Map<*, *>).keys.toList()
            .filter { s -> s!!.javaClass.declaredFields.none { it.name == "this\$0" && it.apply { isAccessible = true }.get(s) === app } }
            .forEach { Bus.unregister(it!!) }
        IntPreference.INSTANCE.setValue(0)
        (ProcessLock::class.java.getDeclaredField("threadLocksMap").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private val screens = mutableListOf<ActivityController<*>>()

    /** Opens the screen of [controller] as the system does; it stays open until [closeScreens]. */
    fun <T : Activity> open(controller: ActivityController<T>): ActivityController<T> = controller.setup().also { screens += it }

    /** Closes the screens that [open] opened: a late server answer must not lay one out while the next test sets up. */
    fun closeScreens() {
        screens.forEach { it.close() }
        screens.clear()
    }

    /** A guest registered at the stand-in as the app registers one, made the app's user; gives its authorization key. */
    fun signIn(): String {
        val register = stub("/api/v1/app/user/register", null, "POST").getJSONObject("result")
        val app = RuntimeEnvironment.getApplication() as GameWithApplication
        val key = register.getString("authorization_key")
        app.userRepository.updateUser(User.create(register.getString("user_id"), key)).blockingAwait()
        return key
    }

    /** Runs the main looper until [get] gives a value (at most 5 s), as the screens' server answers come back. */
    fun <T> await(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            get()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Runs the main looper, its clock too, until [check] holds (at most about 5 s); fails with [what] otherwise. */
    fun waitFor(what: String, check: () -> Boolean) {
        for (i in 0 until 100) {
            if (check()) return
            Thread.sleep(50)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
        org.junit.Assert.assertTrue(what, check())
    }

    /** The texts shown under [view], depth first. */
    fun texts(view: android.view.View): List<String> = if (view is android.view.ViewGroup) {
        (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    } else {
        listOfNotNull((view as? android.widget.TextView)?.text?.toString())
    }

    /** What the stand-in answers at [path] for the user of [key] (a POST sends [body] as JSON). */
    fun stub(path: String, key: String?, method: String = "GET", body: String = ""): JSONObject {
        val http = URL("http://127.0.0.1:${StubServer.PORT}$path").openConnection() as HttpURLConnection
        http.requestMethod = method
        http.setRequestProperty("X-GameWith-App-Android-Token-V2", "test-device-token")
        if (key != null) http.setRequestProperty("X-GameWith-App-Authorization-Key", key)
        http.setRequestProperty("Content-Type", "application/json")
        if (method == "POST") http.apply { doOutput = true }.outputStream.use { it.write(body.toByteArray()) }
        return JSONObject(http.inputStream.bufferedReader().readText())
    }
}
