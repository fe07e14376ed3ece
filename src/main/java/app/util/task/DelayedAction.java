/*
 * A Task whose runOnce invokes the stored action and always returns -1.
 */
package app.util.task;

import kotlin.jvm.functions.Function0;

/**
 * A task that invokes the given action and returns -1.
 */
public final class DelayedAction extends Task {

    final Function0 action;

    final String name2;

    final boolean enabled;

    /**
     * name and parentEnabled go to the Task constructor; the other three are kept on this object.
     */
    public DelayedAction(final Function0 action, final String name2, final boolean enabled, final String name, final boolean parentEnabled) {
        super(name, parentEnabled);
        this.action = action;
        this.name2 = name2;
        this.enabled = enabled;
    }

    @Override
    public long runOnce() {
        // Exceptions from the action are not caught here and leave runOnce.
        this.action.invoke();
        return -1L;
    }
}
