package com.nordelin.ads;

/** Which ad server an AdManager talks to; DEVELOPMENT also turns on debug logging, TEST logs warnings. */
public enum Env {
    PRODUCTION,
    DEVELOPMENT,
    TEST
}
