package app;

import common.AdException;

public abstract class ErrorCodeSwitchMap {
    /**
     * Mutates sb by appending obj; the builder's whole text becomes the url of a creative-local resource.
     */
    public static AdException createException(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        return AdException.create(str, sb.toString());
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
