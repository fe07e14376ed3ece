/*
 * Result of one HttpClient request: success is false only when no status code was obtained, and a
 * successful result holds at most one of decoded text or raw bytes.
 */
package app.net;

import adcache.Utf8Constants;

public class HttpResult {
    public final boolean success;
    public int statusCode;
    public String body;
    public byte[] bodyBytes;

    public HttpResult(String url) {
        this.success = false;
    }

    public HttpResult(String url, int statusCode) {
        this.success = true;
        this.statusCode = statusCode;
        this.body = null;
        this.bodyBytes = null;
    }

    public HttpResult(String url, int statusCode, String contentType, String body) {
        this.success = true;
        this.statusCode = statusCode;
        this.body = body;
        this.bodyBytes = null;
    }

    public HttpResult(String url, int statusCode, String contentType, byte[] bodyBytes) {
        this.success = true;
        this.statusCode = statusCode;
        this.body = null;
        this.bodyBytes = bodyBytes;
    }

    /**
     * Prefers the decoded text, otherwise decodes the raw bytes as UTF-8, and returns null when
     * neither exists, as for failed requests and for statuses without a body.
     */
    public String getBodyText() {
        String body = this.body;
        if (body != null) {
            return body;
        }
        byte[] bytes = this.bodyBytes;
        if (bytes != null) {
            return new String(bytes, Utf8Constants.utf8);
        }
        return null;
    }
}
