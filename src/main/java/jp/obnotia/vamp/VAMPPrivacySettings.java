package jp.obnotia.vamp;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Consent and child-directed settings sent with mediation requests.
 */
public final class VAMPPrivacySettings {
    public enum ConsentStatus {
        UNKNOWN, ACCEPTED, DENIED
    }

    public interface UserConsentListener {
        /**
         * @param required true when the user is in a region where ads need consent (EEA, UK, Switzerland)
         */
        void onRequired(boolean required);
    }

    private static final Set<String> CONSENT_REGIONS = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV",
            "LI", "LT", "LU", "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "CH"));

    private static boolean coppaChildDirected;

    private VAMPPrivacySettings() {
    }

    /**
     * Decides from the device's region and answers at once, on the calling thread.
     */
    public static void checkUserConsent(UserConsentListener listener) {
        listener.onRequired(CONSENT_REGIONS.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT)));
    }

    public static void setCoppaChildDirected(boolean childDirected) {
        coppaChildDirected = childDirected;
    }

    public static boolean isCoppaChildDirected() {
        return coppaChildDirected;
    }
}
