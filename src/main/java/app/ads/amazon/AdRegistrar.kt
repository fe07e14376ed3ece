/*
 * Registers the app with Amazon's ad SDK through AdRegistration using the supplied context.
 */
package app.ads.amazon

import android.content.Context
import com.amazon.device.ads.AdRegistration

object AdRegistrar {
    fun register(context: Context) {
        AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", context)
    }
}
