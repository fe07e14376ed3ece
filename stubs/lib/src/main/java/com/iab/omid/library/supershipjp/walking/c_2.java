// stand-in for the OMID SDK build com.iab.omid.library.supershipjp (walking.c): the role of a view in a viewability
// scan. The stand-in measures nothing.
package com.iab.omid.library.supershipjp.walking;

public enum c_2 {
    PARENT_VIEW,
    OBSTRUCTION_VIEW,
    UNDERLYING_VIEW
}
