/*
 * Wraps a c_2 session: each send method builds a d_2, f_2 or e_2 around this bridge and its
 * arguments, then passes it to the session's b method. The bridge also keeps the last JSONObject
 * given to its a method and returns it from b.
 */
package visibility;

import com.iab.omid.library.supershipjp.walking.a.c_2;
import com.iab.omid.library.supershipjp.walking.a.d_2;
import com.iab.omid.library.supershipjp.walking.a.e_2;
import com.iab.omid.library.supershipjp.walking.a.f_2;

import java.util.HashSet;

import org.json.JSONObject;

public class SessionBridge implements com.iab.omid.library.supershipjp.walking.a.b_2.b_3 {


    private final c_2 session;
    private JSONObject sessionData;

    public SessionBridge(c_2 session) {
        this.session = session;
    }

    public void sendSessionStart() {
        c_2 session = this.session;
        session.b(new d_2(this));
    }

    public void sendSessionData(JSONObject sessionData, HashSet obstructions, double impressionThreshold) {
        c_2 session = this.session;
        session.b(new f_2(this, obstructions, sessionData, impressionThreshold));
    }

    public void sendSessionEvent(JSONObject obstructions, HashSet sessionData, double referrer) {
        c_2 session = this.session;
        // The HashSet goes second and the JSONObject third, the same order that sendSessionData
        // uses for f_2.
        session.b(new e_2(this, sessionData, obstructions, referrer));
    }

    @Override
    public void a(JSONObject sessionData) {
        this.sessionData = sessionData;
    }

    @Override
    public JSONObject b() {
        return sessionData;
    }

}
