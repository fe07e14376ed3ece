package app.ad.model;

/** User actions on the view elements */
public enum ButtonAction {
    /**
     * Codes start at 1, and there is no zero or NONE value.
     */
    EXIT_FULL_SCREEN(1),
    REDIRECT(2),
    REPLAY(3);

    public final int value;

    ButtonAction(int value) {
        this.value = value;
    }
}
