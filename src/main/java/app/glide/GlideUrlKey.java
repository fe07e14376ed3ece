/*
 * Glide cache key for a URL, given either as a URL object or as a string, together with its
 * request headers. Identity comes from the unencoded string form plus the headers, through equals
 * and hashCode, while the digest uses only the string. getSafeKey and toUrl use a percent-encoded
 * copy that is built once and cached. Each constructor sets exactly one of url and stringUrl.
 */
package app.glide;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.Headers;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

import com.bumptech.glide.util.Preconditions;

public class GlideUrlKey implements Key {
    private final URL url;
    private final String stringUrl;
    private final Headers headers;
    private String safeStringUrl;
    private URL safeUrl;
    /**
     * Volatile so a thread sees a fully built array; if two first calls race, each computes equal
     * bytes.
     */
    private volatile byte[] cacheKeyBytes;
    private int cachedHash;

    public GlideUrlKey(URL url) {
        this(url, Headers.b);
    }

    public GlideUrlKey(String url) {
        this(url, Headers.b);
    }

    public GlideUrlKey(URL url, Headers headers) {
        this.url = (URL) Preconditions.checkNotNull(url);
        this.stringUrl = null;
        this.headers = (Headers) Preconditions.checkNotNull(headers);
    }

    public GlideUrlKey(String url, Headers headers) {
        this.url = null;
        this.stringUrl = Preconditions.checkNotEmpty(url);
        this.headers = (Headers) Preconditions.checkNotNull(headers);
    }

    public String getSafeKey() {
        return this.getSafeStringUrl();
    }

    /**
     * Encodes the raw string once with Uri.encode and keeps the listed reserved characters,
     * including '%', so already escaped sequences are not escaped twice. For example, a space
     * becomes "%20" while "?a=b&c" is left intact.
     */
    private String getSafeStringUrl() {
        if (TextUtils.isEmpty(this.safeStringUrl)) {
            String unsafeStringUrl = this.stringUrl;
            if (TextUtils.isEmpty(unsafeStringUrl)) {
                unsafeStringUrl = ((URL) Preconditions.checkNotNull(this.url)).toString();
            }

            this.safeStringUrl = Uri.encode(unsafeStringUrl, "@#&=*+-_.,:!?()/~'%;$");
        }

        return this.safeStringUrl;
    }

    public URL toUrl() throws MalformedURLException {
        return this.getSafeUrl();
    }

    @Override
    public String toString() {
        return this.getStringUrl();
    }

    public String getStringUrl() {
        return this.stringUrl == null ? ((URL) Preconditions.checkNotNull(this.url)).toString() : this.stringUrl;
    }

    /**
     * Parses the encoded string on first use; a MalformedURLException propagates and leaves
     * safeUrl null, so the next call tries again.
     */
    private URL getSafeUrl() throws MalformedURLException {
        if (this.safeUrl == null) {
            this.safeUrl = new URL(this.getSafeStringUrl());
        }

        return this.safeUrl;
    }

    public Map getHeaders() {
        return this.headers.getHeaders();
    }

    /**
     * Feeds only the cached URL-string bytes into the digest, so two keys that differ only in
     * their headers produce the same digest.
     */
    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update(this.getCacheKeyBytes());
    }

    private byte[] getCacheKeyBytes() {
        if (this.cacheKeyBytes == null) {
            this.cacheKeyBytes = this.getStringUrl().getBytes(CHARSET);
        }

        return this.cacheKeyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideUrlKey)) {
            return false;
        } else {
            GlideUrlKey other = (GlideUrlKey) o;
            return this.getStringUrl().equals(other.getStringUrl()) && this.headers.equals(other.headers);
        }
    }

    /**
     * Hash is 31 * urlHash + headersHash; a result that happens to be 0 looks the same as "not
     * computed" and is recomputed on every call.
     */
    @Override
    public int hashCode() {
        if (this.cachedHash == 0) {
            this.cachedHash = this.getStringUrl().hashCode();
            this.cachedHash = 31 * this.cachedHash + this.headers.hashCode();
        }

        return this.cachedHash;
    }
}
