package jp.lorlevik.fluctsdk.network;

/**
 * The status and body an HttpExecutor read for a request.
 */
public class HttpResponse {
    private final int statusCode;
    private final String body;

    public HttpResponse(HttpRequest request, int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
