/*
 * Tests how FavoriteGameSyncJobService schedules its job through Robolectric's JobScheduler, and
 * how FavoriteGameSyncJobPresenter syncs when handed a proxy GameRepository and the push
 * preferences. run wires a listener that counts finish callbacks, starts the sync with null job
 * parameters and idles the main looper. Each test checks how often the presenter finished and
 * which device ids reached the repository.
 */
package jp.veldalix.gamewith.presentation.job

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import org.robolectric.RuntimeEnvironment
import io.reactivex.Completable
import java.lang.reflect.Proxy
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import app.push2.PushDeviceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The favorite game sync job. */
@RunWith(RobolectricTestRunner::class)
class FavoriteGameSyncJobTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val synced = mutableListOf<String>()

    /** A repository whose only answer is the favorites sync; it records the device id it is given. */
    private val repository = Proxy.newProxyInstance(GameRepository::class.java.classLoader, arrayOf(GameRepository::class.java)) { _, method, args ->
        check(method.name == "doSyncFavoriteGame")
        // The check above fails any other repository method with IllegalStateException; the sync
        // call's device id is recorded here.
        synced.add((args[0] as PushDeviceId).value)
        Completable.complete()
    } as GameRepository

    private fun run(preferences: PushPreferences): Int {
        var finished = 0
        val presenter = FavoriteGameSyncJobPresenter(repository, preferences)
        presenter.listener = object : FavoriteGameSyncListener {
            override fun onSyncFinished(parameters: JobParameters?) { finished++ }
        }
        presenter.runSync(null)
        shadowOf(Looper.getMainLooper()).idle()
        return finished
    }

    @Test
    fun scheduledOnceWithNetworkAndADelayOfAtMostTenMinutes() {
        FavoriteGameSyncJobService.schedule(context)
        FavoriteGameSyncJobService.schedule(context)
        val jobs = context.getSystemService(JobScheduler::class.java).allPendingJobs
        // single fails unless the second schedule replaced the first, which JobScheduler does for
        // a job with the same id.
        val job = jobs.single()
        assertEquals(1, job.id)
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.networkType)
        // 600000 ms is 10 minutes, and until excludes it.
        assertTrue(job.minLatencyMillis in 0 until 600000)
    }

    @Test
    fun syncsTheDeviceFavoritesAndFinishes() {
        val preferences = PushPreferences(context)
        preferences.pushDeviceId = PushDeviceId.of("device-1")
        assertEquals(1, run(preferences))
        assertEquals(listOf("device-1"), synced)
    }

    @Test
    fun withoutADeviceIdItFinishesWithoutSyncing() {
        // A new PushPreferences with nothing stored has no device id; the presenter still finishes
        // exactly once.
        assertEquals(1, run(PushPreferences(context)))
        assertTrue(synced.isEmpty())
    }
}
