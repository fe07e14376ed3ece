// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.SdkSettings): SDK version, environment and the mediation
// option set by an adapter.
package jp.lorlevik.fluctsdk;

public final class SdkSettings {
    public enum Environment {
        PRODUCTION("production");

        private final String value;

        Environment(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    /** Where the SDK runs: plain Android unless a bridge plugin (Unity, ...) says otherwise. */
    public static final class Config {
        public Environment getEnvironment() {
            return Environment.PRODUCTION;
        }

        public String getEnvVersion() {
            return null;
        }

        public String getBridgePluginVersion() {
            return null;
        }
    }

    private static final Config config = new Config();
    private static MediationOption mediationOption;

    private SdkSettings() {
    }

    public static String getSdkVersion() {
        return "7.2.1";
    }

    public static Config getConfig() {
        return config;
    }

    public static void setMediationOption(MediationOption option) {
        mediationOption = option;
    }

    public static MediationOption getMediationOption() {
        return mediationOption;
    }
}
