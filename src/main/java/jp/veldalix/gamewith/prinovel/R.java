package jp.veldalix.gamewith.prinovel;

public final class R {
    private R() {
        // no-op
    }
}
