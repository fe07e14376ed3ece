/*
 * Keeps an ordered list of transcoders keyed by source and target class and answers lookups for a
 * requested conversion. Registration appends; a lookup first short-circuits to the identity
 * transcoder when the source type already satisfies the target, otherwise scans entries in
 * registration order. All three public methods synchronize on the registry, so registration and
 * lookup can run on different threads.
 */
package app.image.transcode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry of {@link ResourceTranscoder}s that allows users to look up an appropriate transcoder given
 * a desired input and output class.
 */
public class TranscoderRegistry {

    private final List<Entry<?, ?>> entries = new ArrayList<>();

    /**
     * Asking for Bitmap to Bitmap, or Bitmap to Object, returns the identity transcoder without
     * scanning; otherwise the earliest registered matching entry wins.
     */
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.getInstance();
        }
        for (Entry<?, ?> entry : this.entries) {
            if (entry.matches(resourceClass, transcodeClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        // An unmatched pair is an error here rather than a null result.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
    }

    /**
     * Returns transcodeClass once for the identity case, or once per matching entry, so two
     * matching entries give the same class twice; an empty list means getTranscoder would throw.
     */
    public synchronized <Z, R> List<Class<R>> getTranscodeTypes(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }
        for (Entry<?, ?> entry : this.entries) {
            if (entry.matches(resourceClass, transcodeClass)) {
                transcodeClasses.add(transcodeClass);
            }
        }
        return transcodeClasses;
    }

    public synchronized <Z, R> void register(@NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
        this.entries.add(new Entry<>(decodedClass, transcodedClass, transcoder));
    }

    private static final class Entry<Z, R> {

        private final Class<Z> fromClass;

        private final Class<R> toClass;

        final ResourceTranscoder<Z, R> transcoder;

        Entry(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        /**
         * The requested source must be a subtype of fromClass and toClass a subtype of the
         * requested target; an entry from Drawable to byte[] serves a BitmapDrawable source asked
         * for byte[].
         */
        public boolean matches(@NonNull Class<?> fromClass, @NonNull Class<?> toClass) {
            return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
        }
    }
}
