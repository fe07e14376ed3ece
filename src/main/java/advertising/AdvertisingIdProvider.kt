/*
 * Looks up the device advertising ID through Google Play services and returns it, or null when the
 * user has limited ad tracking or any exception is thrown; failures are logged, never rethrown.
 */
package advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import jp.veldalix.gamewith.internal.Logger2

class AdvertisingIdProvider @Inject constructor(@ApplicationContext private val context: Context) {

    fun getAdvertisingId() : String? {
        return try {
            // Blocking call that Play services rejects on the main thread; that
            // IllegalStateException lands in the generic Exception catch and yields null.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            if (adInfo.isLimitAdTrackingEnabled) {
                Logger2.logError("advertising id is opt out.")
                null
            } else {
                adInfo.id
            }
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger2.logThrowable(e)
            null
        } catch (e: GooglePlayServicesRepairableException) {
            Logger2.logThrowable(e)
            null
        } catch (e: Exception) {
            Logger2.logThrowable(e)
            null
        }
    }
}
