package rxobservable;

import v4.EventObservable;

public abstract class SourceWrapper extends EventObservable {
    /**
     * Upstream source; package-visible so subclasses in this package can read it.
     */
    final Object source;

    protected SourceWrapper(final Object source) {
        this.source = source;
    }
}
