/*
 * Wraps a BooleanSource created from the constructor's initial value as a FlowFactory.
 */
package app.flow;

import app.source.BooleanSource;

import io.realm.coroutines.FlowFactory;

public class BooleanFlowFactory implements FlowFactory {
    private final BooleanSource source;

    public BooleanFlowFactory(Boolean initial) {
        source = new BooleanSource(initial);
    }
}
