/*
 * Wraps a Bitmap resource in a BitmapDrawable resource built against the given Resources, so the
 * drawable takes its density from those resources. The Resources come directly or from a Context
 * and are checked for null once, at construction.
 */
package app.image.transcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.util.Preconditions;

/**
 * An {@link ResourceTranscoder} that converts {@link android.graphics.Bitmap}s into
 * {@link BitmapDrawable}s.
 */
public class ResourcesDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

    private final Resources resources;

    public ResourcesDrawableTranscoder(@NonNull Context context) {
        this(context.getResources());
    }

    public ResourcesDrawableTranscoder(@NonNull Resources resources) {
        // A null Resources fails here with an exception at construction rather than later inside
        // transcode.
        this.resources = (Resources) Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        // No drawable is built here; LazyBitmapDrawableResource creates it when get is called and
        // recycles through the original bitmap resource.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
