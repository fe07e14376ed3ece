/*
 * Passes a resource through unchanged, for when the decoded type already is the requested type. It
 * holds no state, so one instance serves every type parameter.
 */
package app.image.transcode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A transcoder that returns its input as output.
 */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {

    /**
     * The single shared instance is cast to the caller's Z by getInstance; transcode only returns
     * its input.
     */
    private static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<Object>();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> getInstance() {
        return (ResourceTranscoder<Z, Z>) IdentityTranscoder.INSTANCE;
    }

    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
