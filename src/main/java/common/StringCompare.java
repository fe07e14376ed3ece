package common;

/**
 * Comparison stubs; every method reports the two strings as equal.
 */
public abstract class StringCompare {

    /**
     * Because the result is always 0, a stable sort using these keeps the input order.
     */
    public static int compareStrings(String thisString, String otherString) {
        return 0;
    }

    public static int compareStringsIgnoreCase(String thisString, String otherString) {
        return 0;
    }

    public static int compareStringsNatural(String thisString, String otherString) {
        return 0;
    }

}
