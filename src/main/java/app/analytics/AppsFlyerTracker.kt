/*
 * Wraps the AppsFlyer SDK singleton: it is initialised once when this tracker is constructed, with
 * the tracker registered as its conversion listener. Events pass through logEvent, where Bundle
 * parameters are turned into a map first. Conversion callbacks publish a GameId into a subject
 * that subscribers read through getConversionStream. The SDK is initialised in the field
 * initialiser, so it is set up before start can be called.
 */
package app.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.internal.Logger2
import io.reactivex.Observable

@Singleton
class AppsFlyerTracker @Inject constructor(
        @ApplicationContext private val context: Context
) : AppsFlyerConversionListener {
    /**
     * The SDK receives this tracker as its listener during init, so the conversion callbacks below
     * come back to this instance.
     */
    private val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance().apply {
        init(context.getString(R.string.apps_flyer_dev_key), this@AppsFlyerTracker, context.applicationContext)
        setDebugLog(false)
    }

    /**
     * Starts empty: subscribers get nothing until a conversion callback fires, and after that each
     * new subscriber gets the latest GameId replayed.
     */
    private val conversionSubject: BehaviorSubject<GameId> = BehaviorSubject.create()

    /**
     * Callers see only the Observable type, so they are not given the emitting side.
     */
    fun getConversionStream(): Observable<GameId> = conversionSubject

    /**
     * Only the key's presence counts; its value is never read.
     */
    fun isUninstallTracking(params: Map<String, Any>) = params.containsKey("af-uinstall-tracking")

    fun setCustomerUserId(context: Context, id: String) {
        appsFlyer.setCustomerUserId(id)
        // Sent with the default empty parameter map.
        logEvent(context, "set_customer_user_id")
    }

    fun start(application: Application) = appsFlyer.start(application)

    /**
     * Keys whose value is null are skipped by the continue. For example, {a=1, b=null} becomes
     * {a=1} before it is passed to the map overload.
     */
    fun logEvent(context: Context, eventName: String, param: Bundle) {
        val map = mutableMapOf<String, Any>()
        for (key in param.keySet()) {
            map[key] = param[key] ?: continue
        }
        logEvent(context, eventName, map)
    }

    fun logEvent(context: Context, eventName: String, param: Map<String, Any> = emptyMap()) = appsFlyer.logEvent(context, eventName, param)

    fun updateUninstallToken(token: String) {
        appsFlyer.updateServerUninstallToken(context, token)
    }

    override fun onAppOpenAttribution(conversionData: MutableMap<String, String>) {
        Logger2.verbose(conversionData.toString())
    }

    override fun onAttributionFailure(errorMessage: String) {
        Logger2.verbose(errorMessage)
    }

    override fun onConversionDataFail(errorMessage: String) {
        // A failure still emits, so subscribers waiting on the stream receive invalid instead of
        // waiting forever.
        conversionSubject.onNext(GameId.invalid)
    }

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>) {
        // The value must equal the Boolean true; a String "true" fails this check and gives
        // invalid. For example, first launch with game_id "12" gives GameId(12), while a missing
        // or non-numeric game_id gives invalid.
        if (conversionData["is_first_launch"] == true) {
            // A value such as "12" becomes 12. Text that is not an integer gives null.
            val gameId = conversionData["game_id"]?.toString()?.toIntOrNull()
            if (gameId != null) {
                conversionSubject.onNext(GameId(gameId))
            } else {
                conversionSubject.onNext(GameId.invalid)
            }
        } else {
            conversionSubject.onNext(GameId.invalid)
        }
    }

    companion object Factory
}
