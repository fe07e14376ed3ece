/*
 * Wraps any non-null object as a Glide cache key: equality and hash code come from the wrapped
 * object, and the disk cache digest is fed the bytes of its toString in the a_5 encoding.
 */
package app.glide.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {

  private final Object object;

  public ObjectKey(final Object object) {
    // Rejecting null here lets equals, hashCode and updateDiskCacheKey use object without checks.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public void updateDiskCacheKey(final MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(a_5));
  }

  @Override
  public boolean equals(final Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
        "object=" + object +
        '}';
  }
}
