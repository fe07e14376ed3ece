package jp.veldalix.gamewith.presentation.job

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import app.util.getJobScheduler
import dagger.hilt.android.AndroidEntryPoint
import java.security.SecureRandom
import javax.inject.Inject
import jp.veldalix.gamewith.internal.Logger2

@AndroidEntryPoint
class FavoriteGameSyncJobService : JobService(), FavoriteGameSyncListener {

    @Inject lateinit var presenter: FavoriteGameSyncJobPresenter

    /**
     * Hilt injects fields inside super.onCreate(), so the presenter only exists after that call.
     */
    override fun onCreate() {
        super.onCreate()
        presenter.listener = this
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Returning true tells the scheduler that work continues asynchronously, so jobFinished must
     * be called later.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        Logger2.verbose("start")
        presenter.runSync(params)
        return true
    }

    /**
     * Cancels the pending request; returning true asks the scheduler to run the job again, using
     * the backoff policy.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        Logger2.verbose("stop")
        presenter.dispose()
        return true
    }

    override fun onSyncFinished(parameters: JobParameters?) {
        Logger2.verbose("finish")
        // false means a finished run is never rescheduled, even after a logged failure.
        jobFinished(parameters, false)
    }

    companion object {

        fun schedule(context: Context) {
            val scheduler = context.getJobScheduler()
            // Job id 1 identifies the favorite game sync job
            if (scheduler.getPendingJob(1) != null) {
                Logger2.verbose("job is already scheduled")
                return
            }

            Logger2.verbose("random generate start.")
            // Random start delay of up to 10 minutes
            val random = SecureRandom().nextInt(600000)
            Logger2.verbose("this job's latency is ${random}")
            val component = ComponentName(context, FavoriteGameSyncJobService::class.java)
            val builderJob = JobInfo.Builder(1, component).apply {
                // Linear backoff from 10 minutes: retries wait about 10, 20, 30 minutes and so on.
                setBackoffCriteria(600000L, JobInfo.BACKOFF_POLICY_LINEAR)
                setMinimumLatency(random.toLong())
                setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            }.build()
            scheduler.schedule(builderJob)
        }
    }
}
