/*
 * Builds a Glide cache key from a Context-based signature plus the night-mode bits of the current
 * configuration, so one resource gets separate cache entries for day and night mode. create is the
 * only way to build one, and the digest, equals and hashCode each use both parts.
 */
package app.glide.signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

/**
 * Unique signature based on active ui mode.
 */
public final class UiModeSignature implements Key {

  private final int uiMode;
  private final Key signature;

  private UiModeSignature(final int uiMode, final Key signature) {
    this.uiMode = uiMode;
    this.signature = signature;
  }

  public static Key create(final Context context) {
    final Key signature = ContextSignature.obtain(context);
    // The mask keeps only the night bits: a uiMode of 0x21 (normal type, night yes) ANDed with
    // 0x30 gives 0x20.
    final int uiMode =
        context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new UiModeSignature(uiMode, signature);
  }
  
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    signature.updateDiskCacheKey(messageDigest);
    // The wrapped signature is fed to the digest first, then the mode as four big-endian bytes.
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof UiModeSignature) {
      UiModeSignature other = (UiModeSignature) o;
      return uiMode == other.uiMode && signature.equals(other.signature);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return Util.hashCode(signature, uiMode);
  }
}
