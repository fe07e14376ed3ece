/*
 * Four ranked levels, NEVER through COMPLETE, carrying rising values 1 to 4.
 */
package app.ad.state;

/** Impression evaluation value */
public enum ImpressionLevel {
    NEVER(1),
    INSUFFICIENT(2),
    ENOUGH(3),
    COMPLETE(4);

    public final int value;
    ImpressionLevel(int value) {
        this.value = value;
    }
}
