/*
 * Shows an AnnouncementDialogFragment for an announcement entity carried in the launching intent.
 * createIntent stores the entity as a Serializable extra, and onCreate reads it back and shows the
 * dialog.
 */
package jp.veldalix.gamewith.presentation.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.dialog.AnnouncementDialogFragment
import jp.veldalix.gamewith.infra.datasource.network.announcements.entity.AnnouncementsDetailEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseActivity

class AnnouncementsDialogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is missing or is not an AnnouncementsDetailEntity, the chain stops, so no
        // dialog is shown and the activity stays open with no content.
        intent.getSerializableExtra(EXTRA_PARAM_KEY)
            .let { it as? AnnouncementsDetailEntity }
            ?.let {
                AnnouncementDialogFragment.newInstance(it)
            }
            ?.takeIf { savedInstanceState == null }
            ?.also {
                it.show(supportFragmentManager, "AnnouncementsDialog")
            }
    }

    companion object {
        private const val EXTRA_PARAM_KEY = "announcements_info"

        fun createIntent(context: Context, announcementsInfo: AnnouncementsDetailEntity): Intent {
            return Intent(context, AnnouncementsDialogActivity::class.java).apply {
                putExtra(EXTRA_PARAM_KEY, announcementsInfo)
            }
        }
    }
}
