/*
 * Callback the presenter uses to tell its host a sync attempt has ended.
 */
package jp.veldalix.gamewith.presentation.job

import android.app.job.JobParameters

interface FavoriteGameSyncListener {

    fun onSyncFinished(parameters: JobParameters?)
}
