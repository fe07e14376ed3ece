/*
 * Holds one fixed URI whose value is a constant forum thread address.
 */
package app.profile;

import jp.veldalix.gamewith.domain.model.url.URI;

public final class MatchingThreadUrl implements URI {
    /**
     * Shared single instance. The private constructor keeps other code from creating more.
     */
    public static final app.profile.MatchingThreadUrl INSTANCE = new app.profile.MatchingThreadUrl();
    private static final String url = "https://forum.example/bbs/matching/threads/show/2";

    private MatchingThreadUrl() {
    }

    @Override
    public String getValue() {
        // Returns the same constant on every call.
        return url;
    }
}
