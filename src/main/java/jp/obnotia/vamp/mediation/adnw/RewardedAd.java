/*
 * Builder checks the network name, loads the adapter class named after it, and wraps the activity,
 * name and class in a RewardedAd. initialize then calls the adapter's static initialize(Activity)
 * through reflection. A missing adapter yields a RewardedAd with a null class, whose canInitialize
 * is false and whose initialize does nothing.
 */
package jp.obnotia.vamp.mediation.adnw;

import android.app.Activity;

import java.lang.reflect.Method;

import jp.obnotia.vamp.AdNetwork;

/**
 * The SDK of one ad network, reached through its adapter class
 * jp.obnotia.vamp.mediation.adnw.&lt;Name&gt;Adapter (public, with a static initialize(Activity)).
 * A network whose adapter is not in the app cannot be initialized.
 */
public final class RewardedAd {
    private final Activity activity;
    private final String adnwName;
    private final Class<?> adapterClass;

    private RewardedAd(Activity activity, String adnwName, Class<?> adapterClass) {
        this.activity = activity;
        this.adnwName = adnwName;
        this.adapterClass = adapterClass;
    }

    public String getAdnwName() {
        return adnwName;
    }

    public boolean canInitialize() {
        return adapterClass != null;
    }

    public void initialize() {
        if (adapterClass == null) return;
        try {
            Method initialize = adapterClass.getMethod("initialize", Activity.class);
            // The receiver is null because the adapter method is static.
            initialize.invoke(null, activity);
        } catch (ReflectiveOperationException e) {
            jp.obnotia.vamp.util.Logger.error("Failed to initialize " + adnwName + ".", e);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private final AdNetwork adNetwork;

        public Builder(Activity activity, AdNetwork adNetwork) {
            this.activity = activity;
            this.adNetwork = adNetwork;
        }

        public RewardedAd build() throws BuildErrorException {
            String name = adNetwork.getName();
            // The whole name must be ASCII letters and digits, with at least one character. So
            // "Foo1" passes, while "" or "a.B" throws, and a name cannot reach another package.
            if (!name.matches("[A-Za-z0-9]+")) {
                throw new BuildErrorException("Invalid ad network name: " + name);
            }
            Class<?> adapterClass;
            try {
                // For example, the name "Foo" loads jp.obnotia.vamp.mediation.adnw.FooAdapter.
                adapterClass = Class.forName(RewardedAd.class.getPackage().getName() + "." + name + "Adapter");
            } catch (ClassNotFoundException e) {
                // A missing adapter is not an error; it only makes canInitialize false.
                adapterClass = null;
            }
            return new RewardedAd(activity, name, adapterClass);
        }
    }

    public static final class BuildErrorException extends Exception {
        public BuildErrorException(String message) {
            super(message);
        }
    }
}
