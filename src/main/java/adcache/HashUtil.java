/*
 * Hashes a string with SHA-256 and returns the digest Base64-encoded, or null when the digest
 * algorithm cannot be obtained; callers such as AdRequest2.computeKey must handle that null.
 */
package adcache;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class HashUtil {
    public static String sha256Base64(String str) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException | IllegalArgumentException e) {
            return null;
        }
        // getBytes() uses the platform default charset, so the same text can hash differently
        // where that default differs.
        byte[] input = ((String) str).getBytes();
        digest.update(input);
        byte[] hash = digest.digest();
        return Base64.encodeToString(hash, 11);
    }
}
