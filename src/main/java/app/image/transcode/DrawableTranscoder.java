/*
 * Routes a Drawable resource to one of two byte-array transcoders by its runtime type: a
 * BitmapDrawable goes to the bitmap transcoder, a GifDrawable to the GIF transcoder. The pool and
 * both delegates are fixed at construction, and transcode returns null for any other kind of
 * Drawable.
 */
package app.image.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * An {@link ResourceTranscoder} that converts {@link android.graphics.drawable.Drawable}s into
 * {@code byte[]}s.
 */
public final class DrawableTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    /**
     * Pool given to BitmapResource.obtain, so the bitmap pulled from a BitmapDrawable can be
     * recycled into it by the bitmap transcoder.
     */
    private final BitmapPool bitmapPool;

    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;

    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableTranscoder(@NonNull BitmapPool bitmapPool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    /**
     * Reinterprets the same resource as holding a GifDrawable without copying it; the cast is
     * unchecked, so it is only called after transcode has confirmed the instanceof.
     */
    @SuppressWarnings("cast")
    private static Resource<GifDrawable> unwrap(Resource<Drawable> toTranscode) {
        return (Resource) toTranscode;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable toConvert = toTranscode.get();
        if (toConvert instanceof BitmapDrawable) {
            // The bitmap is taken out of the drawable and rewrapped because the bitmap transcoder
            // accepts a Resource of Bitmap, not of Drawable.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) toConvert).getBitmap(), this.bitmapPool), options);
        } else if (toConvert instanceof GifDrawable) {
            return this.gifTranscoder.transcode(DrawableTranscoder.unwrap(toTranscode), options);
        } else {
            // Any other Drawable type yields null, which callers receive as the result.
            return null;
        }
    }
}
