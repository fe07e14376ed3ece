package jp.obnotia.vamp.mediation.adnw;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Test adapter: the one network of the stand-in's mediation answer that the test app carries. */
public final class NordelinAdapter {
    public static final List<Activity> STARTED = new ArrayList<>();

    private NordelinAdapter() {
    }

    public static void initialize(Activity activity) {
        STARTED.add(activity);
    }
}
