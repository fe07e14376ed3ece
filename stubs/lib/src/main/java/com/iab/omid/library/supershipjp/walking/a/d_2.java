// stand-in for the OMID SDK build com.iab.omid.library.supershipjp (walking.a.d): the start task of a session; it
// publishes nothing.
package com.iab.omid.library.supershipjp.walking.a;

public class d_2 extends b_2 {
    public d_2(b_3 owner) {
        super(owner);
    }

    @Override
    public void run() {
    }
}
