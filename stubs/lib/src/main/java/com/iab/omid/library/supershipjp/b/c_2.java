// stand-in for the OMID SDK build com.iab.omid.library.supershipjp (b.c): the tree walker that runs while any ad
// session is active. The stand-in only records whether it runs; it measures nothing.
package com.iab.omid.library.supershipjp.b;

public class c_2 {
    private static final c_2 instance = new c_2();

    public boolean running;

    public static c_2 b() {
        return instance;
    }

    public void d() {
        running = true;
    }

    public void e() {
        running = false;
    }
}
