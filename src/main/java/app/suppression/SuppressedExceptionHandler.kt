package app.suppression

import android.annotation.SuppressLint

import app.util2.Throwables

/**
 * A [Throwables] implementation that uses [Throwable.addSuppressed] when the Android API
 * level is 19 or above (or cannot be determined), and falls back to the base implementation otherwise.
 */
internal open class SuppressedExceptionHandler : Throwables() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isApiAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private fun isApiAtLeast(lower: Int): Boolean {
        val sdkIntHolder = SdkIntHolder.instance
        // An unknown SDK level counts as new enough.
        return sdkIntHolder.sdkInt == null || sdkIntHolder.sdkInt >= lower
    }

    @SuppressLint("PrivateApi")
    private class SdkIntHolder {
        companion object {
            val instance = SdkIntHolder()
        }

        /**
         * Build.VERSION is read by reflection. Any failure, a non-Int value or a value of zero or
         * less gives null.
         */
        private fun getSdkInt(): Int? {
            return try {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            } catch (e: Throwable) {
                null
            }.takeIf {
                it != null && it > 0
            }
        }

        @Suppress("RedundantNullableReturnType")
        val sdkInt: Int? = getSdkInt()
    }
}
