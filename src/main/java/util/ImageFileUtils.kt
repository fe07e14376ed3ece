/*
 * Shrinks an image file, corrects its orientation from Exif data, and writes it into app-private
 * internal storage under the same file name; a helper deletes such files. saveResizedImage drives
 * the flow. getResizeMatrix reads only the image bounds and adds a scale, then applyExifRotation
 * appends a rotation or flip to that same Matrix. The full bitmap is then decoded once,
 * transformed with the combined matrix and compressed as JPEG or PNG by its extension. Scaling is
 * posted before orientation, so the rotation acts on the already scaled image.
 */
package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import java.io.BufferedOutputStream
import java.io.File
import java.io.OutputStream
import java.util.Locale
import jp.veldalix.gamewith.internal.Logger2

object ImageFileUtils {
    // -------------------------------------------------------------------------------------
    //
    // 定数
    //
    // -------------------------------------------------------------------------------------

    private const val DEFAULT_JPEG_QUALITY = 80
    /**
     * Largest width or height, in pixels, that an image may keep after resizing.
     */
    private const val DEFAULT_IMAGE_MAX_SIZE = 1480

    // -------------------------------------------------------------------------------------
    //
    // スケーリングMatrixを取得
    //
    // -------------------------------------------------------------------------------------

    /**
     * スケーリングMatrixを取得
     *
     * @param path 画像ファイルパス
     * @param originalMatrix 変換Matrix
     * @param originalMaxSize 最大サイズ
     * @return 変換Matrix
     */
    private fun getResizeMatrix(path: String, originalMatrix: Matrix, originalMaxSize: Int): Matrix {
        val sourceImageFile = File(path)
        // This is the caller's Matrix object, changed in place and returned, not a copy.
        val matrix: Matrix = originalMatrix
        val maxSize: Int = originalMaxSize
        val options = BitmapFactory.Options()
        // With this flag only the dimensions are decoded into outWidth and outHeight, and no
        // pixels are allocated.
        options.inJustDecodeBounds = true
        BitmapFactoryInstrumentation.decodeFile(sourceImageFile.path, options)
        val width = options.outWidth
        val height = options.outHeight
        Logger2.verbose("### getResizeMatrix width:[$width] height:[$height] ###")
        // Images within maxSize on both sides keep an unscaled matrix; if the bounds cannot be
        // read, both values are -1 and this branch is taken too.
        if (width <= maxSize && height <= maxSize) {
            return matrix
        }
        // Scales the longer side down to maxSize: for 2960x1000 with maxSize 1480 the scale is
        // 1480/2960 = 0.5, giving 1480x500; a square falls to the height branch with the same
        // ratio.
        val imageScale = if (width > height) maxSize.toFloat() / width else maxSize.toFloat() / height
        Logger2.verbose("### imageScale:[$imageScale] ###")
        matrix.postScale(imageScale, imageScale)
        return matrix
    }

    // -------------------------------------------------------------------------------------
    //
    // 内部ストレージのファイル削除
    //
    // -------------------------------------------------------------------------------------

    /**
     * 画像を削除する
     *
     * @param context コンテキスト
     * @param fileName 削除するファイル名
     */
    fun deleteImageFile(context: Context, fileName: String): Boolean {
        // Builds the path under filesDir from the bare name, matching where saveResizedImage
        // writes.
        val file = File(context.filesDir.path + "/" + fileName)
        // A missing file or a directory counts as already gone and returns true; otherwise the
        // result is deleteFile's, false when removal fails.
        return if (file.exists() && file.isFile) {
            context.deleteFile(fileName)
        } else true
    }

    // -------------------------------------------------------------------------------------
    //
    // Exif情報から Matrix 情報を更新する
    //
    // -------------------------------------------------------------------------------------

    /**
     * Exif情報から Matrix 情報を更新する
     *
     * @param imagePath 画像ファイルパス
     * @param matrix 取得した情報を追加するMatrix
     */
    fun applyExifRotation(imagePath: String, matrix: Matrix): Matrix {
        val sourceImageFile = File(imagePath)
        // When the Exif data cannot be read, the matrix comes back unchanged.
        val exif: ExifInterface = try {
            ExifInterface(sourceImageFile.path)
        } catch (exception: java.lang.Exception) {
            return matrix
        }
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        // Normal and undefined orientations match no branch and leave the matrix as it is.
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            // Transpose is posted as a 90 degree rotation followed by a horizontal mirror; post
            // calls apply after what the matrix already holds.
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            // Transverse is posted as a -90 degree rotation followed by a horizontal mirror.
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(-90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(-90f)
        }
        return matrix
    }

    // -------------------------------------------------------------------------------------
    //
    // 圧縮してから内部ストレージに画像を保存する
    //
    // -------------------------------------------------------------------------------------

    /**
     * 圧縮した画像を保存する
     *
     * @param context コンテキスト
     * @param imagePath 画像ファイルパス
     * @param maxSize 最大サイズ
     * @param jpegQuality JPEG圧縮クオリティ
     */
    fun saveResizedImage(context: Context, imagePath: String, maxSize: Int = DEFAULT_IMAGE_MAX_SIZE, jpegQuality: Int = DEFAULT_JPEG_QUALITY): Boolean {
        // A fresh Matrix per call keeps one image's transform from carrying into the next.
        val matrix = getResizeMatrix(imagePath, Matrix(), maxSize)
        // exifMatrix is the same object as matrix, now holding the scale followed by the
        // orientation.
        val exifMatrix = applyExifRotation(imagePath, matrix)
        val sourceImageFile = File(imagePath)
        Logger2.verbose("### File Name:[${sourceImageFile.name}] ###")
        // ビットマップを変換して保存
        val sourceBitmap = BitmapFactoryInstrumentation.decodeFile(sourceImageFile.path)
        // The output size follows the matrix, so 2960x1000 scaled by 0.5 and rotated 90 degrees
        // becomes 500x1480; filter true smooths the scaled pixels.
        val resizeBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, exifMatrix, true)
        Logger2.verbose("### resizeBitmap resizeWidth:[${resizeBitmap.width}] resizeHeight:[${resizeBitmap.height}] ###")
        var outputStream: OutputStream? = null
        var isSaved = false
        try {
            // Writes to internal storage using only the source's file name, replacing any file of
            // that name there.
            outputStream = BufferedOutputStream(context.openFileOutput(sourceImageFile.name, Context.MODE_PRIVATE))
            // The test uses the text after the first dot, so photo.backup.JPG becomes backup.jpg
            // and counts as JPEG; a name with no dot is tested whole, and anything not ending in
            // jpg or jpeg is written as PNG.
            isSaved = if (sourceImageFile.name.substring(sourceImageFile.name.indexOf(".") + 1)
                .lowercase(Locale.getDefault())
                .endsWith("jpg", ignoreCase = true) ||
                sourceImageFile.name.substring(sourceImageFile.name.indexOf(".") + 1)
                .lowercase(Locale.getDefault())
                .endsWith("jpeg", ignoreCase = true)
            ) {
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream)
            } else {
                // PNG is lossless, so the quality value has no effect on this branch.
                resizeBitmap.compress(Bitmap.CompressFormat.PNG, jpegQuality, outputStream)
            }
        } finally {
            // Closing in finally releases the file even when compress throws, and in that case the
            // exception propagates instead of a result.
            outputStream?.close()
        }
        // Holds compress's result: true only when the bitmap was written to the stream.
        return isSaved
    }
}
