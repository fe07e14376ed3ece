/*
 * Lists the command names carried in a URI host and maps a name back to its constant, ignoring
 * case.
 */
package jp.lorlevik.fluctsdk.banner.command;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum CommandType {
    OPEN("open"),
    PLAY_VIDEO("playVideo"),
    ADD_EVENT_LISTENER("addEventListener"),
    ;

    @NonNull
    public final String name;

    @Nullable
    public static CommandType fromName(@Nullable String name) {
        if (name == null)
            return null;
        // Scans constants in declaration order and returns the first whose name equals the input
        // ignoring case; no match gives null.
        for (CommandType commandType : values()) {
            if (commandType.name.equalsIgnoreCase(name)) {
                return commandType;
            }
        }
        return null;
    }

    /**
     * True for every current constant and false only for null, so Command.parse can reject unknown
     * hosts with one check.
     */
    public static boolean isSupported(@Nullable CommandType commandType) {
        if (null == commandType) {
            return false;
        }
        switch (commandType) {
            case OPEN:
            case ADD_EVENT_LISTENER:
            case PLAY_VIDEO:
                return true;
        }
        return false;
    }

    CommandType(@NonNull String name) {
        this.name = name;
    }
}
