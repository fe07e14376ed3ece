package jp.veldalix.gamewith.start

import android.provider.Settings
import androidx.startup.InitializationProvider
import com.google.firebase.FirebaseApp
import jp.veldalix.gamewith.StubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * What a start test needs before a screen opens: the stand-in server, Firebase and the process lifecycle
 * started as their init providers start them in the app (Robolectric creates no provider of the manifest
 * by itself), and the device's ANDROID_ID, which Robolectric leaves unset.
 */
object TestEnvironment {
    fun prepare() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }
}
