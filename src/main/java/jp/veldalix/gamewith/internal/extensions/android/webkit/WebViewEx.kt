/*
 * Configures a WebView and saves or restores its state so that, on Android N and later, a state
 * blob over 100 KiB is moved out of the Bundle into a file under the app cache directory, and the
 * Bundle keeps only that file's generated name. saveStateEx starts the file write on an IO
 * coroutine and registers its Job in pendingStateWrites. restoreStateEx waits on that Job, reads
 * the file back into a copy of the Bundle under the WebView's own key, and then calls
 * restoreState. hasWebViewState recognises either form of saved state.
 */
package jp.veldalix.gamewith.internal.extensions.android.webkit

import android.os.Bundle
import android.webkit.WebBackForwardList
import android.webkit.WebSettings
import android.webkit.WebView
import jp.veldalix.gamewith.internal.Logger2
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Android標準のWebViewのユーティリティ群
 */

fun WebView.configureWebView() {
    // The first setting that throws skips all the settings after it, and the exception is
    // swallowed.
    try {
        setInitialScale(0)
        // スケールアップ、スケールダウンの機能を持たせる
        settings.builtInZoomControls = true
        // 画面を横幅に合わせる
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // スケール変化用のコントロールは非表示にする
        settings.displayZoomControls = false

        // Javascriptを有効化する
        settings.javaScriptEnabled = true

        // 画像の自動ロードを有効にする
        settings.loadsImagesAutomatically = true

        // 混在コンテンツを互換モードで許可する
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // ローカルストレージかセッションストレージを使えるようにする
        settings.domStorageEnabled = true

        // デフォルトエンコードを utf-8 にする
        settings.defaultTextEncodingName = "utf-8"

        // UserAgentを追加する
        val fixedUserAgent = settings.userAgentString + " " + "jp.veldalix.gamewith/2.9.66"
        settings.userAgentString = fixedUserAgent
    } catch (e: Exception) {
        // 設定に失敗しても無視する
    }
}

/**
 * [saveStateEx]で保存された Instance State から WebView Stateが保持されているかどうかを判定する
 */
fun WebView.hasWebViewState(inState: Bundle): Boolean {
    val keySet: MutableSet<String> = inState.keySet()
    // The file-name key means the state was moved to a file, and the raw key means the state is
    // still inline.
    return keySet.contains(WEBVIEW_STATE_CACHE_FILE_NAME_KEY) || keySet.contains(WEBVIEW_CHROMIUM_STATE)
}

/**
 * WebViewの状態が含まれているはずのBundleからStateを復元する
 */
suspend fun WebView.restoreStateEx(bundle: Bundle): WebBackForwardList? {
    var webViewStateCacheFile: String? = null
    // The `also` stores the file name for later use; a missing or blank name means any state is
    // still inline in the Bundle, so the plain restore applies.
    if (!WebViewUtils.isStateSavingSupported() || bundle.getString(WEBVIEW_STATE_CACHE_FILE_NAME_KEY)
            .also { webViewStateCacheFile = it }.isNullOrBlank()
    ) {
        return restoreState(bundle) // WebView 本来のメソッド
    }
    // Working on a copy leaves the caller's Bundle unchanged when the bytes are inserted below.
    val modifiedBundle = Bundle(bundle)
    // A write of this file that is still running is waited for before the read.
    webViewStateCacheFile?.let { pendingStateWrites[it]?.join() }
    // The suspending caller waits here while the file is read on an IO thread; a missing file or
    // an IOException gives null.
    val byteArray = GlobalScope.async(Dispatchers.IO) {
        try {
            // This path must match the one that saveStateEx writes to:
            // cacheDir/gamewith_webview_state/<name>.
            val file = File(context.cacheDir.path + File.separator + WEBVIEW_CACHE_PATH, webViewStateCacheFile)
            if (file.exists()) {
                file.readBytes()
            } else {
                null
            }
        } catch (e: IOException) {
            Logger2.logThrowable(e)
            null
        }
    }.await()
    when {
        // When the file was missing, failed to write, or could not be read, the copy is passed on
        // without any state bytes.
        byteArray != null -> {
            modifiedBundle.putByteArray(WEBVIEW_CHROMIUM_STATE, byteArray)
        }
    }
    return restoreState(modifiedBundle)
}

/**
 * WebView.saveState の代替だが用途は同じ。Android 7.0(N)以降のみ有効。それ以前では WebView 本来の saveState へ委譲する。
 *
 * 保存されるバイト数が 100KByte を超える場合は Bundle ではなく cache file へ書き込む
 */

fun WebView.saveStateEx(outState: Bundle): WebBackForwardList? {
    if (!WebViewUtils.isStateSavingSupported()) {
        return saveState(outState) // WebView 本来のメソッド
    }
    val webBackForwardList: WebBackForwardList? = saveState(outState) // WebView 本来のメソッド
    val webViewState: ByteArray? = outState.getByteArray(WEBVIEW_CHROMIUM_STATE)
    when {
        // The limit is 102400 bytes, so a 150000-byte state goes to a file and a 100000-byte state
        // stays in the Bundle.
        webViewState != null && webViewState.size > 100 * 1024 -> {
            outState.remove(WEBVIEW_CHROMIUM_STATE)
            val stateCacheFileName: String =
                UUID.randomUUID().toString().replace("-", "")
            outState.putString(WEBVIEW_STATE_CACHE_FILE_NAME_KEY, stateCacheFileName)
            // The lazy start makes the job register in the map before it runs; otherwise the
            // `finally` removal could run before the put and leave a finished entry behind.
            val writeJob = GlobalScope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
                try {
                    val cacheDirectory = File(context.cacheDir.path, WEBVIEW_CACHE_PATH)
                    when {
                        // A plain file that holds the directory's name is removed so that mkdir
                        // can create the directory.
                        cacheDirectory.exists() && !cacheDirectory.isDirectory -> {
                            cacheDirectory.delete()
                        }
                    }
                    when {
                        !cacheDirectory.exists() -> {
                            cacheDirectory.mkdir()
                        }
                    }
                    val file = File(cacheDirectory, stateCacheFileName)
                    Logger2.verbose("### WebView saved " + webViewState.size + " bytes to cache file " + stateCacheFileName + " instead of SavedInstance " + Thread.currentThread() + "###")
                    file.writeBytes(webViewState)
                } catch (e: IOException) {
                    Logger2.logThrowable(e)
                } finally {
                    // The entry is removed whether the write succeeded or failed, so the map holds
                    // only writes that are still running.
                    pendingStateWrites.remove(stateCacheFileName)
                }
            }
            pendingStateWrites[stateCacheFileName] = writeJob
            writeJob.start()
        }
    }
    return webBackForwardList
}

// 書き込み中の cache file 名と、その書き込みの Job
private val pendingStateWrites = ConcurrentHashMap<String, Job>()

// WebView が saveState で使う Bundle のキー
private const val WEBVIEW_CHROMIUM_STATE = "WEBVIEW_CHROMIUM_STATE"
/**
 * WebViewUtils uses the same directory name to clear these files.
 */
private const val WEBVIEW_CACHE_PATH = "gamewith_webview_state"
private const val WEBVIEW_STATE_CACHE_FILE_NAME_KEY =
    "web_view_state_cache_file_name" // 保存時に Cache File へ随時保存されるようになった Bundle のキー
