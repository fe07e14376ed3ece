package app.ad.model;

import data.FileIoCallback;

/**
 * An action with its payload and timestamp.
 */
public class PlaybackAction {
    /** Type of action to perform */
    public final ActionType type;
    /** Action-specific data */
    public final FileIoCallback payload;
    /** Timestamp for action execution if required */
    public final Long timestampMs;

    /**
     * Arguments are stored as given, and nothing here rejects null. An action that needs no
     * timestamp can pass null for timestampMs.
     */
    public PlaybackAction(ActionType type, FileIoCallback payload, Long timestampMs) {
        this.type = type;
        this.payload = payload;
        this.timestampMs = timestampMs;
    }

    /** Enumerates allowed operations on playback actions */
    public enum ActionType {
        /**
         * The codes run from 0 to 2. NONE takes the zero code.
         */
        NONE(0),
        SET_NEXT_PLAYABLE_TIMESTAMP_MS(1),
        DELETE(2);

        public final int value;

        ActionType(int value) {
            this.value = value;
        }
    }
}
