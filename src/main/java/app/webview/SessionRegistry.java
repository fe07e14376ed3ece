/*
 * Singleton that keeps two lists of FavoriteGame sessions: every registered one and the active
 * ones. Adding the first active session and removing the last active one each trigger a call on an
 * external object, so those calls happen only when the active list goes from empty to non-empty
 * and back.
 */
package app.webview;

import session.FavoriteGame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class SessionRegistry {
    private static SessionRegistry instance = new SessionRegistry();
    private final ArrayList<FavoriteGame> sessions = new ArrayList<>();
    private final ArrayList<FavoriteGame> activeSessions = new ArrayList<>();

    private SessionRegistry() { }

    public static SessionRegistry getInstance() {
        return instance;
    }

    public void register(FavoriteGame _session) {
        sessions.add(_session);
    }

    public Collection<FavoriteGame> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public void addActiveSession(FavoriteGame _session) {
        // Checked before the add so d() runs only when this call takes the active list from empty
        // to one entry; duplicates are not rejected.
        boolean togglingOn = !hasActiveSessions();
        activeSessions.add(_session);
        if (togglingOn) {
            com.iab.omid.library.supershipjp.b.c_2.b().d();
        }
    }

    public Collection<FavoriteGame> getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }

    public void removeSession(FavoriteGame _session) {
        boolean togglingOff = hasActiveSessions();
        sessions.remove(_session);
        activeSessions.remove(_session);
        // e() runs only when this call emptied a list that was non-empty; ArrayList.remove drops
        // just the first matching entry, so a session added twice stays active.
        if (togglingOff && !hasActiveSessions()) {
            com.iab.omid.library.supershipjp.b.c_2.b().e();
        }
    }

    public boolean hasActiveSessions() {
        return activeSessions.size() > 0;
    }
}
