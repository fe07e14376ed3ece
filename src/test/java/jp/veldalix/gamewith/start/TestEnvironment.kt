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

    /** A guest registered at the stand-in as the app registers one, made the app's user; gives its authorization key. */
    fun signIn(): String {
        val register = stub("/api/v1/app/user/register", null, "POST").getJSONObject("result")
        val app = RuntimeEnvironment.getApplication() as GameWithApplication
        val key = register.getString("authorization_key")
        app.userRepository.updateUser(User.create(register.getString("user_id"), key)).blockingAwait()
        return key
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
