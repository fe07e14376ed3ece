/*
 * Builds a rewarded-video request for a unit under group "1000", with age 20 and the given
 * child-directed flag. It runs the request on AsyncTask's thread pool and returns the status and
 * body, or the exception text, that its listener receives. The test reads the pkv value of the
 * first creative in the stub server's JSON to see what targeting was sent.
 */
package jp.veldalix.gamewith.presentation.ad

import android.os.AsyncTask
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting
import jp.lorlevik.fluctsdk.ads.AdUnit
import jp.lorlevik.fluctsdk.network.AdRequest
import jp.lorlevik.fluctsdk.network.HttpResponse
import jp.lorlevik.fluctsdk.network.RewardedVideoRequestBuilder
import jp.veldalix.gamewith.StubServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The jp.lorlevik SDK's rewarded-video ad request, answered by the stand-in ad server (/sdk/a/rv/). */
@RunWith(RobolectricTestRunner::class)
class LorlevikAdRequestTest {
    /**
     * Polls up to 100 rounds of idle plus a 50 ms sleep; the final !! throws if no answer arrived
     * in that time.
     */
    private fun request(unit: String, childDirected: Boolean): Pair<Int, String> {
        StubServer.start()
        val targeting = LorlevikAdRequestTargeting().apply { age = 20; setChildDirected(childDirected) }
        val request = RewardedVideoRequestBuilder().build(RuntimeEnvironment.getApplication(), AdUnit("1000", unit), targeting)
        var answer: Pair<Int, String>? = null
        request.setResponseListener(object : AdRequest.ResponseListener {
            // Success is recorded as 200 without reading the response's actual status.
            override fun onSuccess(response: HttpResponse, executed: AdRequest.Result) { answer = 200 to response.body }
            // A failure without a response is recorded as -1, with the exception's text as the
            // second value.
            override fun onFailure(response: HttpResponse?, ex: Exception?, executed: AdRequest.Result) { answer = (response?.statusCode ?: -1) to "$ex" }
        })
        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (answer != null) break
            Thread.sleep(50)
        }
        return answer!!
    }

    /** The user's age is sent unless the request is child-directed; unit "0" has no ads (204). */
    @Test
    fun targetingIsSentOnlyWhenNotChildDirected() {
        val kv = { body: String -> JSONObject(body).getJSONArray("creatives").getJSONObject(0).getJSONObject("pkv").getString("v") }
        assertEquals("age=20", kv(request("2000", false).second))
        assertEquals("none", kv(request("2000", true).second))
        // onSuccess always records 200, so a 204 can only come from onFailure with the response's
        // status code.
        assertEquals(204, request("0", false).first)
    }
}
