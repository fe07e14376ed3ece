/*
 * Turns a command URI into a typed command. The URI host picks the command kind through
 * CommandType, and parse builds the matching subclass. Each subclass keeps the URI and reads its
 * query parameters only when a getter is called.
 */
package jp.lorlevik.fluctsdk.banner.command;

import android.net.Uri;

public abstract class Command {

    /**
     * Returns null when the host is absent or matches no CommandType name. Matching ignores case,
     * so a host of "PLAYVIDEO" still gives a PlayVideoCommand.
     */
    public static Command parse(Uri uri) {
        CommandType type = CommandType.fromName(uri.getHost());
        if (!CommandType.isSupported(type)) {
            return null;
        }

        switch (type) {
            case OPEN:
                return new OpenCommand(uri);
            case PLAY_VIDEO:
                return new PlayVideoCommand(uri);
            case ADD_EVENT_LISTENER:
                return new AddEventListenerCommand(uri);
        }

        // Reached only if a constant passes isSupported but has no case above, so a new command
        // type must be added both to this switch and to CommandType.
        throw new IllegalStateException("Anomaly pattern detected!");
    }

    public static class OpenCommand extends Command {
        private final Uri uri;

        public OpenCommand(Uri uri) {
            this.uri = uri;
        }

        /**
         * Returns null when the URI has no "url" query parameter.
         */
        public String getUrl() {
            return uri.getQueryParameter("url");
        }
    }

    public static class PlayVideoCommand extends Command {
        private final Uri uri;

        public PlayVideoCommand(Uri uri) {
            this.uri = uri;
        }

        public String getUrl() {
            return uri.getQueryParameter("url");
        }
    }

    public static class AddEventListenerCommand extends Command {
        public enum EventType {
            VIEWABLE_CHANGE,
            EXPOSURE_CHANGE,
            READY
        }

        private final Uri uri;

        public AddEventListenerCommand(Uri uri) {
            this.uri = uri;
        }

        /**
         * Maps the "event" query parameter ignoring case, so "Ready" gives READY; a missing or
         * unrecognized value returns null, which callers must handle.
         */
        public EventType getEventType() {
            String type = uri.getQueryParameter("event");
            EventType eventType = null;
            if ("viewableChange".equalsIgnoreCase(type)) {
                eventType = EventType.VIEWABLE_CHANGE;
            } else if ("exposureChange".equalsIgnoreCase(type)) {
                eventType = EventType.EXPOSURE_CHANGE;
            } else if ("ready".equalsIgnoreCase(type)) {
                eventType = EventType.READY;
            }
            return eventType;
        }
    }
}
