/*
 * Holds the URL, method, body and header map for one HTTP call, built through the nested Builder.
 * The Builder collects URL-encoded query parameters, and build appends them to the URL string
 * before parsing it. A Builder can also start from an existing request and add parameters to it.
 */
package jp.lorlevik.fluctsdk.network;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpRequest {
    public URL getUrl() {
        return url;
    }

    private final URL url;

    HttpMethod getMethod() {
        return method;
    }

    private final HttpMethod method;

    String getBody() {
        return body;
    }

    private final String body;

    Map getHeaders() {
        return headers;
    }

    private final Map headers;

    private HttpRequest(URL url, HttpMethod method, String body, Map headers) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
    }

    public static class Builder {
        private String url;
        private HttpMethod method;
        private final Map headers;
        private final Map params;

        private String body;

        /**
         * A new builder defaults to GET with no headers, no parameters and no body.
         */
        public Builder(String url) {
            this.url = url;
            this.method = HttpMethod.GET;
            this.headers = new HashMap();
            this.params = new HashMap();
        }

        /**
         * Copies the URL with any existing query, the method and the body, but shares the same
         * headers map object, so addHeader here also changes the source request's headers;
         * parameters start empty.
         */
        public Builder(HttpRequest request) {
            this.url = request.getUrl().toString();
            this.method = request.getMethod();
            this.headers = request.getHeaders();
            this.body = request.getBody();
            this.params = new HashMap();
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder addParam(String key, String value) {
            // Only the value is encoded and the key is used as given; a repeated key replaces the
            // earlier value.
            this.params.put(key, encodeParamValue(value));
            return this;
        }

        public Builder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }


        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            // The separator depends on whether the URL already has a query: a base with no
            // question mark gets ?a=1, while one already ending in ?x=0 gets &a=1. Pairs follow
            // HashMap iteration order, not insertion order.
            if (!params.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                if (url.contains("?")) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                Iterator<Map.Entry> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = iterator.next();
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                    sb.append("&");
                }
                // Removes the trailing & left after the last pair.
                sb.delete(sb.length() - 1, sb.length());
                url += sb.toString();
            }
            URL parsedUrl;
            try {
                parsedUrl = new URL(url);
            } catch (MalformedURLException ignore) {
                throw new IllegalStateException("illegal URL: " + url);
            }
            return new HttpRequest(parsedUrl, method, body, headers);
        }

        private String encodeParamValue(String value) {
            try {
                // URLEncoder turns spaces into + in form style, and replacing that with %20 gives
                // en US as en%20US; a literal plus is already %2B before the replace, so it
                // survives. If the encoding is unsupported, the raw value is returned.
                return URLEncoder.encode(value, Charset.defaultCharset().name()).replace("+", "%20");
            } catch (UnsupportedEncodingException ignore) {
                return value;
            }
        }
    }
}
