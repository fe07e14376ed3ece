/*
 * Turns a decoded Bitmap resource into a byte array by compressing it with one format and quality,
 * then releases the source resource. The format and quality are fixed at construction and shared
 * by every transcode call.
 */
package app.image.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import imageresource.ByteArrayResource;

import java.io.ByteArrayOutputStream;

/**
 * An {@link ResourceTranscoder} that compresses an {@link android.graphics.Bitmap} into a byte array resource.
 */
public class BitmapCompressor implements ResourceTranscoder<Bitmap, byte[]> {

    private final Bitmap.CompressFormat format;

    private final int quality;

    /**
     * Defaults to JPEG at quality 100, the top of the 0 to 100 range Bitmap.compress accepts.
     */
    public BitmapCompressor() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapCompressor(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
        this.format = compressFormat;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Compression writes into an in-memory stream, so the resulting array holds the whole
        // encoded image.
        toTranscode.get().compress(this.format, this.quality, os);
        // Recycling comes only after compress has read the bitmap; the returned bytes no longer
        // depend on it.
        toTranscode.recycle();
        return new ByteArrayResource(os.toByteArray());
    }
}
