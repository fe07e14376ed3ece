/*
 * Places a URL on the system clipboard as plain text, replacing the current primary clip.
 */
package util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * クリップボードへのコピーを行うクラス
 */
class ClipboardHelper(private val context: Context) {
    /**
     * urlをクリップボードにコピーする
     * @param url クリップボードにコピーするURL
     */
    fun copyToClipboard(url: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label describes the clip for the user and is not part of the copied text.
        val clip = ClipData.newPlainText("Copied Link", url)
        clipboard.setPrimaryClip(clip)
    }
}
