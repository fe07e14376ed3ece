// stand-in for the OMID SDK build com.iab.omid.library.supershipjp (walking.a.f): hands the session's state to its
// owner as the last state, as e_2 does; the view ids and the threshold are not measured.
package com.iab.omid.library.supershipjp.walking.a;

import java.util.HashSet;

import org.json.JSONObject;

public class f_2 extends e_2 {
    public f_2(b_3 owner, HashSet ids, JSONObject state, double threshold) {
        super(owner, ids, state, threshold);
    }
}
