/*
 * Handles the system create-shortcut action by asking the launcher to pin a shortcut that opens
 * MainActivity's multi screen, then finishes; any other launch action leaves the activity open
 * without doing anything.
 */
package jp.veldalix.gamewith.presentation.screen

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import jp.veldalix.gamewith.R

/**
 * ロングタップメニューから起動された場合に
 * ピン止めするItemへClick時のアクションを登録するActivity
 */
class MonstMultiShortcutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = getIntent()
        if (Intent.ACTION_CREATE_SHORTCUT == intent.action) {
            createShortcut()
            finish()
        }
    }

    private fun createShortcut() {
        val mContext = this
        val intent = MainActivity.createMonstMultiIntent(mContext)
        // The shortcut may be tapped while the app is not running, so NEW_TASK lets it start from
        // the launcher and CLEAR_TOP reuses an existing MainActivity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

        // The fixed id means a repeated request refers to the same shortcut instead of adding a
        // new one.
        val info = ShortcutInfoCompat.Builder(mContext, "MonstMultiShortcut")
            .setShortLabel(getString(R.string.shortcut_monst_multi_label))
            .setLongLabel(getString(R.string.shortcut_monst_multi_label))
            .setIcon(IconCompat.createWithResource(mContext, R.drawable.shortcut_monst_multi))
            .setIntent(intent)
            .build()

        // A null callback means no result comes back; if the launcher cannot pin, the call returns
        // false and nothing happens.
        ShortcutManagerCompat.requestPinShortcut(mContext, info, null)
    }
}
