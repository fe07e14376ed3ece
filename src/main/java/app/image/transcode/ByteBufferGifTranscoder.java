/*
 * Hands back the encoded bytes behind a GifDrawable wrapped in a byte array resource, so a GIF
 * leaves the pipeline in its encoded form rather than as decoded frames.
 */
package app.image.transcode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import imageresource.ByteArrayResource;

import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/**
 * An {@link ResourceTranscoder} that converts
 * {@link GifDrawable}s into their {@code byte[]} representations.
 */
public class ByteBufferGifTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        final GifDrawable gifData = toTranscode.get();
        // getBuffer gives the GIF's encoded data, so no re-encoding happens;
        // ByteBufferUtil.toBytes turns it into the array the resource wraps.
        final ByteBuffer byteBuffer = gifData.getBuffer();
        return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
