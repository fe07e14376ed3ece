package jp.obnotia.vamp;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.obnotia.vamp.util.HttpRequest;

/**
 * One ad network of a mediation response (its name and weight), and the helpers that ask the
 * mediation server for them.
 */
public final class AdNetwork {
    /**
     * The mediation server. The debug setting "gamewith.server" (a base URL such as
     * http://127.0.0.1:18080) sends requests to that server instead, with the host kept in the
     * Host header.
     */
    static final String MEDIATION_URL = "https://vamp.example/vamp/v1/mediation";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String name;
    private final int weight;

    AdNetwork(String name, int weight) {
        this.name = name;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public int getWeight() {
        return weight;
    }

    static String createRequestUrl(Activity activity, String placementId, String userId, String mediaId, boolean initialize,
                                   VAMPPrivacySettings.ConsentStatus consent, boolean childDirected,
                                   int widthDp, int heightDp, String orientation) {
        Uri.Builder builder = Uri.parse(MEDIATION_URL).buildUpon()
                .appendQueryParameter("placement_id", placementId)
                .appendQueryParameter("init", initialize ? "1" : "0")
                .appendQueryParameter("consent", consent.name().toLowerCase(java.util.Locale.ROOT))
                .appendQueryParameter("coppa", childDirected ? "1" : "0")
                .appendQueryParameter("width", String.valueOf(widthDp))
                .appendQueryParameter("height", String.valueOf(heightDp))
                .appendQueryParameter("orientation", orientation)
                .appendQueryParameter("os_version", Build.VERSION.RELEASE)
                .appendQueryParameter("package", activity != null ? activity.getPackageName() : "");
        if (userId != null) builder.appendQueryParameter("user_id", userId);
        if (mediaId != null) builder.appendQueryParameter("media_id", mediaId);
        return builder.build().toString();
    }

    /**
     * Runs the request off the main thread; its listener is called on the main thread.
     */
    static void execute(final HttpRequest request, final String[] params) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final HttpRequest.Result result = request.run();
            main.post(() -> request.deliver(result));
        });
    }

    /**
     * @return the parsed body, or null when it is not JSON
     */
    static JSONObject parseResponse(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    static Timer resetTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
        return new Timer();
    }
}
