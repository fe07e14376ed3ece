/*
 * Scans the device's image media store for JPEG and PNG files, filtered by a gallery display type,
 * and publishes the results on the app event bus instead of returning them. canDisplayGallery uses
 * a file-path query below API 29 and a relative-path query from API 29 on. Both walk the cursor on
 * the calling thread and post each event to the main looper through mainHandler: first one count
 * event, then one info event per row, newest first. The shared cancelled flag is set by
 * clearStorage and reset when each query starts; it stops the cursor loop and also makes the post
 * methods drop events that are already queued.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import dagger.hilt.android.qualifiers.ApplicationContext
import storage.StorageImageEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.StorageItemCountEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.StorageItemInfoEvent
import javax.inject.Inject

class MediaStorageRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : StorageManageRepository {

    /** 画像の取得をキャンセルするフラグ  */
    private var cancelled = false

    /** 非同期処理の送信先ハンドラ  */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 画像情報取得を中断する
     */
    override fun clearStorage() {
        // Only sets the flag: a running scan stops at its next check and queued post calls return
        // without publishing, until the next query resets it.
        cancelled = true
    }

    /**
     * 画像の取得
     *
     * @param displayType 取得する画像種別
     */
    override fun canDisplayGallery(displayType: Const.GalleryDisplayType): Boolean {
        // ギャラリーのファイルログの取得を開始
        return if (Build.VERSION.SDK_INT < 29) {
            // Below API 29 the path query's result is returned; it is true on every return path,
            // so the method yields true whenever it does not throw.
            queryImagesByPath(displayType)
        } else {
            // From API 29 the relative-path query runs and true is returned unconditionally.
            queryImagesByUri(displayType)
            true
        }
    }

    /**
     * 画像の取得
     *
     * @param displayType 取得する画像種別
     */
    private fun queryImagesByPath(displayType: Const.GalleryDisplayType): Boolean {
        // Reset so that a scan started after clearStorage runs; because the post methods read the
        // same flag, events still queued from an earlier cancelled scan are also let through from
        // here on.
        cancelled = false
        @Suppress("DEPRECATION")
        val rootPath = Environment.getExternalStorageDirectory().absolutePath

        // selection and selectionArgs are built in lockstep: each ? appended to selection gets its
        // value added to selectionArgs in the same order.
        val selectionArgs = ArrayList<String>()
        val selection = StringBuffer()

        // 表示設定毎に検索条件を設定
        val typePath: String? = when (displayType) {
            // ALL adds no folder clause; the other types match the full file path under the
            // external storage root.
            Const.GalleryDisplayType.ALL -> null
            Const.GalleryDisplayType.CAMERA -> "%$rootPath/DCIM/%"
            Const.GalleryDisplayType.DOWNLOAD -> "%$rootPath/Download/%"
            Const.GalleryDisplayType.PICTURES -> "%$rootPath/Pictures/%"
            Const.GalleryDisplayType.SCREEN_SHOTS -> "%$rootPath/Pictures/ScreenShots/%"
        }
        // With CAMERA and root /storage/emulated/0 the finished selection is _data LIKE ? AND
        // _data NOT LIKE ? AND (_data LIKE ? OR _data LIKE ? OR _data LIKE ?) with args
        // %/storage/emulated/0/DCIM/%, %/.%, %.jpg, %.jpeg, %.png; with ALL the first clause and
        // its arg are absent.
        if (typePath != null) {
            selection.append(MediaStore.Images.Media.DATA).append(" LIKE ? AND ")
            selectionArgs.add(typePath)
        }
        // ドットで始まるディレクトリ・ファイルは除外
        selection.append(MediaStore.Images.Media.DATA).append(" NOT LIKE ? AND (")
        // Matches any path that has a segment starting with a dot, so hidden files and everything
        // inside hidden folders are excluded.
        selectionArgs.add("%/.%")

        // ファイル種別を指定
        selection.append(MediaStore.Images.Media.DATA).append(" LIKE ? OR ")
        selectionArgs.add("%.jpg")
        selection.append(MediaStore.Images.Media.DATA).append(" LIKE ? OR ")
        selectionArgs.add("%.jpeg")
        // Closes the parenthesis opened above, so the OR of the three extensions binds as one term
        // after the AND clauses.
        selection.append(MediaStore.Images.Media.DATA).append(" LIKE ?)")
        selectionArgs.add("%.png")
        // キャンセルの場合は処理終了
        if (cancelled) {
            return true
        }

        // 実行
        requireNotNull(
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
                    MediaStore.Images.Media.DATA,
                    ""
                ), selection.toString(), selectionArgs.toTypedArray(), "${MediaStore.Images.Media.DATE_ADDED} DESC"
            )
        ).run {
            // If the resolver returns null, requireNotNull throws before this try, so that error
            // reaches the caller instead of being logged.
            try {
                if (cancelled) {
                    return true
                }

                // 合計を通知
                mainHandler.post(Runnable { postCountByPath(count) })
                // Rows arrive newest first because of the DATE_ADDED DESC order; the flag is
                // checked on every row, so clearStorage stops the walk within one row.
                while (moveToNext()) {
                    if (cancelled) {
                        return true
                    }
                    // 画像の情報を通知
                    val path = getString(0)
                    // Values are read into locals on this thread so the posted lambdas capture
                    // them and not the cursor, which finally closes before those lambdas run.
                    val lastModified = getLong(1)
                    mainHandler.post(Runnable { postInfoByPath(path, lastModified) })
                }
            } catch (e: Exception) {
                // Exceptions while walking the cursor are only logged; events already posted stay
                // queued.
                Logger2.info("" + e.localizedMessage + "")
            } finally {
                // Runs on every exit, including the early returns on cancel.
                close()
            }
        }
        return true
    }

    /**
     * Android 10以上の画像の取得
     *
     * @param displayType 取得する画像種別
     */
    private fun queryImagesByUri(displayType: Const.GalleryDisplayType) {
        cancelled = false

        // 表示設定毎に検索条件を設定
        val (selection, typePath) = when (displayType) {
            // ALL yields a null selection and null args, so every image row is returned; the other
            // types match RELATIVE_PATH, the folder path relative to the volume, such as
            // Pictures/ScreenShots/.
            Const.GalleryDisplayType.ALL -> {
                (null to null)
            }
            Const.GalleryDisplayType.DOWNLOAD -> {
                (MediaStore.Images.Media.RELATIVE_PATH + " LIKE ?" to "%${Environment.DIRECTORY_DOWNLOADS}/%")
            }
            Const.GalleryDisplayType.PICTURES -> {
                (MediaStore.Images.Media.RELATIVE_PATH + " LIKE ?" to "%${Environment.DIRECTORY_PICTURES}/%")
            }
            Const.GalleryDisplayType.SCREEN_SHOTS -> {
                (MediaStore.Images.Media.RELATIVE_PATH + " LIKE ?" to "%${Environment.DIRECTORY_PICTURES}/ScreenShots/%")
            }
            Const.GalleryDisplayType.CAMERA -> {
                (MediaStore.Images.Media.RELATIVE_PATH + " LIKE ?" to "")
            }
        }
        // Null only for ALL, which leaves the query without arguments; every other type passes one
        // value for its single ?.
        val selectionArgs = typePath?.let {
            arrayOf(typePath)
        }

        // A null cursor skips both the block and the trailing close through the safe calls.
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
                MediaStore.Images.Media.RELATIVE_PATH,
                ""
            ), selection, selectionArgs, "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.apply {

            if (cancelled) {
                // Closed here because returning from inside apply leaves the function and skips
                // the trailing close.
                close()
                return
            }

            // 合計を通知
            mainHandler.post(Runnable { postCountByUri(count) })
            while (moveToNext()) {
                if (cancelled) {
                    close()
                    return
                }
                // 画像の情報を通知
                val id = getLong(getColumnIndexOrThrow(""))
                val contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                mainHandler.post(Runnable { postInfoByUri(contentUri, id) })
            }
        }?.close()
    }

    /**
     * 画像の合計を通知
     *
     * @param total 合計
     */
    private fun postCountByPath(total: Int) {
        // Each post method runs on the main thread and checks the flag again, so events queued
        // before clearStorage are dropped.
        if (this.cancelled) {
            return
        }
        Bus.post(StorageItemCountEvent(total))
    }

    /**
     * 画像の情報を通知
     *
     * @param path         画像ファイルパス
     * @param lastModified 最終更新日
     */
    private fun postInfoByPath(path: String, lastModified: Long) {
        if (this.cancelled) {
            return
        }
        Bus.post(StorageItemInfoEvent(StorageImageEntity(path, lastModified)))
    }

    /**
     * 画像の合計を通知(API Level 29以上)
     *
     * @param total 合計
     */
    private fun postCountByUri(total: Int) {
        if (this.cancelled) {
            return
        }
        Bus.post(StorageItemCountEvent(total))
    }

    /**
     * 画像の情報を通知(API Level 29以上)
     *
     * @param uri  画像ファイルパスのURI
     * @param id   画像のID
     */
    private fun postInfoByUri(uri: Uri, id: Long) {

        if (this.cancelled) {
            return
        }
        // The entity gets the URI string where the path variant puts the file path, and the row id
        // where that variant puts lastModified.
        Bus.post(StorageItemInfoEvent(StorageImageEntity(uri.toString(), id)))
    }
}
