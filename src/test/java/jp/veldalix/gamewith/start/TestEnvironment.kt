package jp.veldalix.gamewith.start

import android.provider.Settings
import androidx.startup.InitializationProvider
import com.google.firebase.FirebaseApp
import jp.veldalix.gamewith.StubServer
import org.robolectric.Robolectric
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
}
