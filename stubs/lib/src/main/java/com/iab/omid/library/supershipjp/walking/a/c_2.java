// stand-in for the OMID SDK build com.iab.omid.library.supershipjp (walking.a.c): runs a session's publishing tasks in
// the order given. The stand-in measures nothing.
package com.iab.omid.library.supershipjp.walking.a;

public class c_2 {
    public void b(b_2 task) {
        task.run();
    }
}
