package util

import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A photo's Exif orientation becomes the matrix its saved copy is drawn with. */
@RunWith(RobolectricTestRunner::class)
class ImageFileUtilsTest {
    /** A JPEG holding only an Exif block (big-endian, one IFD entry) whose orientation is [orientation]. */
    private fun photo(orientation: Int): String {
        val bytes = intArrayOf(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 0x45, 0x78, 0x69, 0x66, 0, 0,
            0x4D, 0x4D, 0, 0x2A, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, orientation, 0, 0,
            0, 0, 0, 0, 0xFF, 0xD9)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo$orientation.jpg")
        file.writeBytes(ByteArray(bytes.size) { bytes[it].toByte() })
        return file.path
    }

    private fun Matrix.map(x: Float, y: Float) = FloatArray(2).also { mapPoints(it, floatArrayOf(x, y)) }

    /** Transpose mirrors along the main diagonal, transverse along the other: (2, 1) goes to (1, 2) and (-1, -2). */
    @Test
    fun transposeAndTransverseMirrorAlongTheirOwnDiagonals() {
        val transpose = ImageFileUtils.applyExifRotation(photo(ExifInterface.ORIENTATION_TRANSPOSE), Matrix())
        val transverse = ImageFileUtils.applyExifRotation(photo(ExifInterface.ORIENTATION_TRANSVERSE), Matrix())
        assertArrayEquals(floatArrayOf(1f, 2f), transpose.map(2f, 1f), 0.001f)
        assertArrayEquals(floatArrayOf(-1f, -2f), transverse.map(2f, 1f), 0.001f)
    }
}
