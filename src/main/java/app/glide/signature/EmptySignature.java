package app.glide.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A simple {@link com.bumptech.glide.load.Key} with a constant hash code and signature that
 * does nothing when its {@link #updateDiskCacheKey(java.security.MessageDigest)}
 * method is called.
 */
public final class EmptySignature implements Key {
  /**
   * There is one shared instance and no equals override. Comparison is therefore by identity,
   * which holds because obtain() always returns this instance.
   */
  private static final EmptySignature INSTANCE = new EmptySignature();

  /**
   * Returns an instance of {@link EmptySignature}.
   */
  public static EmptySignature obtain() {
    return INSTANCE;
  }

  private EmptySignature() {
    // Do nothing
  }

  /**
   * Adds nothing to the digest, so this signature leaves the cache key unchanged.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing
  }

  @Override
  public String toString() {
    return EmptySignature.class.getSimpleName();
  }
}
