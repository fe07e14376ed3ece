package jp.veldalix.gamewith.start

import com.google.firebase.FirebaseApp
import jp.veldalix.gamewith.StubServer
import org.robolectric.RuntimeEnvironment

/**
 * What a start test needs before a screen opens: the stand-in server, and Firebase started as its
 * init provider starts it in the app (Robolectric creates no provider of the manifest by itself).
 */
object TestEnvironment {
    fun prepare() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
    }
}
