/*
 * Runs one blocking HTTP exchange for an HttpRequest and returns the status code and full body as
 * an HttpResponse. The URL goes through LocalServerInterceptor.local, and the connection is opened
 * through New Relic's URLConnectionInstrumentation. Method, headers, timeouts and an optional POST
 * body are applied before the status is read.
 */
package jp.lorlevik.fluctsdk.network;

import app.network.LocalServerInterceptor;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class HttpExecutor {

    /**
     * Used separately as both the connect timeout and the read timeout.
     */
    private int timeoutMillis = 5000;

    public HttpResponse execute(HttpRequest httpRequest) throws IOException {
        InputStream inputStream;
        int responseCode;
        String response;
        HttpURLConnection connection = null;
        OutputStream os = null;
        BufferedReader reader = null;
        try {
            connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(LocalServerInterceptor.local(httpRequest.getUrl()).openConnection());
            connection.setRequestMethod(httpRequest.getMethod().toString());
            // getHeaders returns a raw Map, hence the cast to typed entries.
            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) httpRequest.getHeaders().entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            // A body is written only for POST with a non-null body, so a body on a GET is ignored;
            // getBytes uses the platform default charset.
            if (httpRequest.getMethod() == HttpMethod.POST && httpRequest.getBody() != null) {
                connection.setDoOutput(true);
                os = connection.getOutputStream();
                os.write(httpRequest.getBody().getBytes());
            }

            responseCode = connection.getResponseCode();
            // 4xx and 5xx bodies come from getErrorStream because getInputStream throws for those
            // codes; for example 404 / 100 is 4, so it takes the error branch. A null stream gives
            // an empty response string.
            if (responseCode / 100 == 4 || responseCode / 100 == 5) {
                inputStream = connection.getErrorStream();
            } else {
                inputStream = connection.getInputStream();
            }
            if (inputStream != null) {
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder responseBuilder = new StringBuilder();
                // readLine drops line terminators, so lines are joined with no separator: a body
                // of a, newline, b becomes ab.
                while ((line = reader.readLine()) != null) {
                    responseBuilder.append(line);
                }
                response = responseBuilder.toString();
            } else {
                response = "";
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignore) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
        return new HttpResponse(httpRequest, responseCode, response);
    }
}
