package rxobservable;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservablePublishClassic;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.observables.ConnectableObservable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observable;

/**
 * Observable whose reference counting always runs over the alternative publish form.
 */
public abstract class RefCountedObservable extends ConnectableObservable {
    /**
     * Replaces a classic publish with the alternative publish implementation;
     * any other instance is returned unchanged.
     *
     * @return the input or its alternative publish shape
     */
    private ConnectableObservable toAltPublish() {
        // Only a classic publish is converted; its source is rewrapped and passed through the
        // connectable assembly hook.
        if (this instanceof ObservablePublishClassic) {
            return RxJavaPlugins.onAssembly(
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
    public Observable refCount() {
        // The publish is converted before wrapping, so ObservableRefCount never receives the
        // classic form.
        return RxJavaPlugins.onAssembly(
            new ObservableRefCount(toAltPublish())
        );
    }

    /**
     * Subclasses deliver items to the given consumer.
     */
    public abstract void subscribeConsumer(Consumer observer);
}
