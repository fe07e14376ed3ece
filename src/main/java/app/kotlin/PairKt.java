/*
 * Builds a kotlin Pair with the receiver as the first value and the argument as the second, for
 * Java callers.
 */
package app.kotlin;

import kotlin.Pair;

public abstract class PairKt {
    public static final Pair to(Object $this$to, Object that) {
        return new Pair($this$to, that);
    }
}
