package jp.veldalix.gamewith.presentation.ad

import android.app.Activity
import android.os.Looper
import jp.obnotia.vamp.VAMP
import jp.obnotia.vamp.mediation.adnw.NordelinAdapter
import jp.veldalix.gamewith.StubServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VampMediationTest {

    /**
     * The rewarded-video SDK asks the (stand-in) mediation server for the placement's networks;
     * under WEIGHT the heaviest network that has an adapter in the app is started, and only that one
     * (the heavier "Lorlevik" has none here and is skipped).
     */
    @Test
    fun mediationStartsHeaviestNetworkWithAdapter() {
        StubServer.start()
        // a new process: an earlier test's rewarded screen may have started the SDK (once a process) and the adapter
        Class.forName("jp.obnotia.vamp.VAMPInitAdnetManager").getDeclaredField("initStarted").apply { isAccessible = true }.setBoolean(null, false)
        NordelinAdapter.STARTED.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        VAMP.initializeAdnwSDK(activity, "12345", VAMP.VAMPInitializeState.WEIGHT, 4)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (NordelinAdapter.STARTED.isNotEmpty()) break
            Thread.sleep(100)
        }
        assertEquals(listOf(activity), NordelinAdapter.STARTED)
    }
}
