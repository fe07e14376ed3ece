// stand-in for the OMID SDK build com.iab.omid.library.supershipjp (walking.a.b): one publishing task of a session;
// b_3 is the owner that keeps the last state. The stand-in measures nothing.
package com.iab.omid.library.supershipjp.walking.a;

import org.json.JSONObject;

public abstract class b_2 implements Runnable {
    public final b_3 owner;

    public b_2(b_3 owner) {
        this.owner = owner;
    }

    public interface b_3 {
        void a(JSONObject state);

        JSONObject b();
    }
}
