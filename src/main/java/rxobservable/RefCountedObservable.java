package rxobservable;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservablePublishClassic;
import io.reactivex.internal.operators.observable.ObservableRefCount;

import rxhooks.RxJavaErrorHandlers;
import v4.EventObservable;

/**
 * Observable whose reference counting always runs over the alternative publish form.
 */
public abstract class RefCountedObservable extends EventObservable {
    /**
     * Replaces a classic publish with the alternative publish implementation;
     * any other instance is returned unchanged.
     *
     * @return the input or its alternative publish shape
     */
    private RefCountedObservable toAltPublish() {
        // Only a classic publish is converted; its source is rewrapped and passed through the
        // connectable assembly hook.
        if (this instanceof ObservablePublishClassic) {
            return RxJavaErrorHandlers.onConnectableAssembly(
                new ObservablePublishAlt(((ObservablePublishClassic) this).publishSource())
            );
        }
        return this;
    }

    /**
     * Wraps this observable in a reference-counted connection.
     *
     * @return the new Observable instance
     */
    public EventObservable refCount() {
        // The publish is converted before wrapping, so ObservableRefCount never receives the
        // classic form.
        return RxJavaErrorHandlers.onAssembly(
            new ObservableRefCount(toAltPublish())
        );
    }

    /**
     * Subclasses deliver items to the given consumer.
     */
    public abstract void subscribeConsumer(Consumer observer);
}
