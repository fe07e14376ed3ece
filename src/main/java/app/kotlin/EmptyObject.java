/*
 * Stateless singleton; the private constructor leaves INSTANCE as the one shared value.
 */
package app.kotlin;

public final class EmptyObject {
    public static final EmptyObject INSTANCE = new EmptyObject();

    private EmptyObject() {
    }
}
