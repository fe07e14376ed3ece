/*
 * Base Observable for operators that keep an upstream source in a package-private final field, set
 * once at construction.
 */
package rxobservable;

import io.reactivex.Observable;

public abstract class SourceWrapper extends Observable {
    final Object source;

    protected SourceWrapper(final Object source) {
        this.source = source;
    }
}
