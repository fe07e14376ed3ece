/*
 * Enumerates GET and POST; toString yields the verb string that HttpExecutor sends.
 */
package jp.lorlevik.fluctsdk.network;

public enum HttpMethod {
    GET("GET"), POST("POST");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
