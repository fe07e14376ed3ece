/*
 * Stateless singleton standing for Kotlin's Unit; toString prints the Unit name.
 */
package app.kotlin;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
